/*
 * Wraps an offline map city record and drives its download lifecycle through a set of CityState
 * objects that each hold a reference back to this city. The integer state kept by the superclass
 * and the currentState object are kept in step by applyState and changeState, and the state
 * objects move the city between codes through moveTo. User actions go through switchState,
 * download errors through handleError, and progress through updateProgressPercent or
 * throttleProgress, and each of these can call notifyChanged to save the record and post it to the
 * manager's handler. The Context constructor calls computeZipPath, so the zip path helpers and
 * startUnzip have a path to work from.
 */
package app.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.io.File;

import app.files.DialogUtils;
import app.text.StrUtils;

public final class OfflineCity extends OfflineMapCity implements CityStateHolder, CityTask {
	/**
	 * Rebuilds a city through the Parcel constructor, which reads the superclass fields first and
	 * then fileNames, in the same order that writeToParcel writes them.
	 */
	public static final Parcelable.Creator<OfflineCity> CREATOR = new Parcelable.Creator<OfflineCity>() {
		public final OfflineCity createFromParcel(Parcel p1) {
			return new OfflineCity(p1);
		}

		public final OfflineCity[] newArray(int p1) {
			return new OfflineCity[p1];
		}
	};
	public final CityState unstartedState = new UnstartedState(this);
	public final CityState pausedState = new PausedState(this);
	public final CityState downloadingState = new DownloadingState(this);
	public final CityState unzippingState = new UnzippingState(this);
	public final CityState waitingState = new WaitingState(this);
	public final CityState errorState = new ErrorState(this);
	public final CityState completedState = new CompletedState(this);

	/**
	 * These codes (-1, 101, 102, 103) are the same ones that applyState and getStateByCode map
	 * back to these objects.
	 */
	public final CityState noneState = new ExceptionState(-1, this);
	public final CityState networkErrorState = new ExceptionState(101, this);
	public final CityState amapErrorState = new ExceptionState(102, this);
	public final CityState fileErrorState = new ExceptionState(103, this);

	public Context context;

	public CityState currentState;

	public long lastProgressTime = 0L;

	public String fileNames = "";

	/**
	 * Set to true by switchState after it queues a new download for a completed or none-state
	 * city.
	 */
	public boolean stopPending = false;

	/**
	 * Holds the download directory, then a file name, then ".zip.tmp". It stays null until
	 * computeZipPath runs.
	 */
	public String zipPath = null;

	public OfflineCity(Parcel source) {
		super(source);
		fileNames = source.readString();
	}

	public OfflineCity(Context context, OfflineMapCity info) {
		super();
		// The state is read before the copy so that applyState can select the matching state
		// object.
		int originalState = info.getState();

		this.context = context;
		applyState(originalState);

		setCity(info.getCity());
		setUrl(info.getUrl());
		setState(info.getState());
		setCompleteCode(info.getcompleteCode());
		setAdcode(info.getAdcode());
		setVersion(info.getVersion());
		setSize(info.getSize());
		setCode(info.getCode());
		setJianpin(info.getJianpin());
		setPinyin(info.getPinyin());

		computeZipPath();
	}

	/**
	 * Maps a code to its state object and then stores the code in the superclass. An unlisted
	 * non-negative code such as 5 leaves currentState unchanged, and in the constructor
	 * currentState is still null at that point.
	 */
	public final void applyState(int state) {
		switch (state) {
			case 0:
				currentState = downloadingState;
				break;
			case 1:
				currentState = waitingState;
				break;
			case 2:
				currentState = pausedState;
				break;
			case 4:
				currentState = errorState;
				break;
			case 3:
				currentState = unzippingState;
				break;
			case 6:
				currentState = unstartedState;
				break;
			case 7:
				currentState = completedState;
				break;
			case 101:
				currentState = networkErrorState;
				break;
			case 102:
				currentState = amapErrorState;
				break;
			case 103:
				currentState = fileErrorState;
				break;
			default:
				if (state < 0)  currentState = noneState;
				break;
		}
		setState(state);
	}

	/**
	 * The city leaves the queue and sends a notification only when a manager instance exists.
	 */
	public final void detach() {
		CityDownloadManager manager = CityDownloadManager.getInstance(context);
		if (manager != null) {
			TaskQueue queue = manager.taskQueue;
			if (queue != null) {
				queue.remove(this);
			}
			notifyChanged();
		}
	}

	/**
	 * Acts as a toggle. Unzipping resumes and downloading pauses. Completed or none re-queues the
	 * city through downloadCity(this, false). The three exception states retry, and any other
	 * state starts.
	 */
	public final void switchState() {
		new StringBuilder("CityOperation current State==>").append(currentState.code);
		if (currentState.equals(unzippingState)) {
			currentState.resume();
			return;
		}
		if (currentState.equals(downloadingState)) {
			currentState.pause();
			return;
		}
		if (currentState.equals(completedState) || currentState.equals(noneState)) {
			CityDownloadManager manager = CityDownloadManager.getInstance(context);
			if (manager != null) {
				manager.downloadCity(this, false);
			}
			stopPending = true;
			return;
		}
		if (currentState.equals(amapErrorState) || currentState.equals(networkErrorState) || currentState
				.sameAs(fileErrorState)) {
			currentState.retry();
			return;
		}
		currentState.start();
	}

	public final void resetState() {
		CityState waiting = waitingState;
		currentState.equals(waiting);
		// Moves to code -1, which is the noneState.
		currentState.moveTo(noneState.code);
	}

	/**
	 * Both branches build the same shape of path. For example, the directory "/d/" and the name
	 * "x" give "/d/x.zip.tmp". The pinyin is used as the name when the URL helper returns null.
	 */
	public final void computeZipPath() {
		String nm;
		String dir = CityDownloadManager.downloadDir;
		String download = DialogUtils.DialogHelper.getFileName(getUrl());
		if (download != null) {
			nm = download;
		} else {
			nm = getPinyin();
			dir = StrUtils.builder(dir).append(nm).append(".zip.tmp").toString();
			zipPath = dir;
			return;
		}
		zipPath = StrUtils.concat(dir, nm, ".zip.tmp");
	}

	@Override
	public final void writeToParcel(Parcel p1, int p2) {
		super.writeToParcel(p1, p2);
		p1.writeString(fileNames);
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Strips two extensions. For example, "/d/x.zip.tmp" becomes "/d/x.zip" and then "/d/x". If
	 * the shorter string has no dot, substring receives -1 and throws.
	 */
	public final String getZipBaseName() {
		String key = zipPath;
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		key = getZipPathNoExt();
		return key.substring(0, key.lastIndexOf('.'));
	}

	/**
	 * Sets both the state object and the superclass code, so the two stay consistent.
	 */
	public final void changeState(CityState state) {
		currentState = state;
		setState(state.code);
	}

	/**
	 * Saves the city through the store and posts a message whose obj is this city. Each step is
	 * skipped when its target is null.
	 */
	public final void notifyChanged() {
		CityDownloadManager manager = CityDownloadManager.getInstance(context);
		if (manager != null) {
			if (manager.cityStore != null) {
				CityStore store = manager.cityStore;
				store.update(this);
			}

			if (manager.handler != null) {
				Message msg = manager.handler.obtainMessage();
				msg.obj = this;
				manager.handler.sendMessage(msg);
			}
		}
	}

	public final void updateProgressPercent(long totalBytes, long downloadedBytes) {
		// The product is computed in long before the division. For example, 500 of 2000 bytes
		// gives 25. A totalBytes of 0 throws ArithmeticException.
		int percent = (int) (100L * downloadedBytes / totalBytes);
		if (percent != getcompleteCode()) {
			setCompleteCode(percent);
			notifyChanged();
		}
	}

	/**
	 * Maps the exception type to a state code, and any other type falls back to code 6, the
	 * unstarted code. The move happens only from the downloading or paused state.
	 */
	public final void handleError(DownloadListener.ExceptionType errorType) {
		int errorState;
		switch (errorType) {
			case network_exception:
				errorState = networkErrorState.code;
				break;
			case amap_exception:
				errorState = amapErrorState.code;
				break;
			case file_io_exception:
				errorState = fileErrorState.code;
				break;
			default:
				errorState = 6;
		}

		CityState downloading = downloadingState;
		if ((currentState.equals(downloading) || currentState.equals(pausedState)) ) {
			currentState.moveTo(errorState);
		}
	}

	// Progress updates are applied at most once every 500 ms
	public final void throttleProgress(long progress) {
		// The value is treated as a percent and is applied only if it is higher than the current
		// one. lastProgressTime still advances when it is not higher.
		long now = System.currentTimeMillis();
		if (now - lastProgressTime > 500L) {
			int percent = (int) progress;
			if (percent > getcompleteCode()) {
				setCompleteCode(percent);
				notifyChanged();
			}
			lastProgressTime = now;
		}
	}

	/**
	 * Records the unpacked file names and derives the source from the zip base name. The target is
	 * a "map/" folder under the storage root. Empty paths reset the state, and the method returns
	 * silently if a folder cannot be created.
	 */
	public final void startUnzip(String fileNames) {
		CityState waiting = waitingState;
		currentState.equals(waiting);
		this.fileNames = fileNames;

		String zipFile = getZipPathNoExt();
		String zipName = getZipBaseName();
		if (TextUtils.isEmpty(zipFile) || TextUtils.isEmpty(zipName)) {
			resetState();
			return;
		}

		File source = new File(StrUtils.join(zipName , "/"));
		File dest = new File(StrUtils.appendAll(new StringBuilder().append(StoragePaths.getRootDir(context)), File.separator, "map/"));

		File cacheDir = new File(StoragePaths.getRootDir(context));
		if (!cacheDir.exists() && !cacheDir.mkdir()) {
			return;
		}

		if (!dest.exists() && !dest.mkdir()) {
			return;
		}

		long fileSize = DialogUtils.DialogHelper.getFileSize(source);
		Unzipper unzipTask = new Unzipper();
		// Passing -1 and the source size lets UnzipCallback finish using the zip path and the
		// source file.
		unzipTask.unzip(source, dest, -1L, fileSize, new UnzipCallback(this, zipFile, source));
	}

	/**
	 * Drops only the last extension, so "/d/x.zip.tmp" becomes "/d/x.zip".
	 */
	public final String getZipPathNoExt() {
		String key = zipPath;
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		key = zipPath;
		return key.substring(0, key.lastIndexOf("."));
	}

	// Always reports false; only the storage query is performed
	public final boolean isComplete() {
		DialogUtils.DialogHelper.getAvailableSpace();
		return false;
	}

	public final CityDownloadTask createTask() {
		// Syncs the superclass code to the current state object before the task reads this city.
		setState(currentState.code);
		CityDownloadTask task = new CityDownloadTask(this, context);
		task.fileNames = fileNames;
		new StringBuilder("vMapFileNames: ").append(fileNames);
		return task;
	}


	/**
	 * Only the codes 101, 102 and 103 map to their own states. Every other code, including -1,
	 * returns noneState.
	 */
	public final CityState getStateByCode(int stateCode) {
		CityState targetState = noneState;
		switch (stateCode) {
			case 101:
				targetState = networkErrorState;
				break;
			case 102:
				targetState = amapErrorState;
				break;
			case 103:
				targetState = fileErrorState;
		}
		return targetState;
	}

}
