package app.scan.config;

import java.io.Serializable;

import cn.com.peltario.R;

/** Scanner options passed to CaptureActivity as the "zxingConfig" extra. */
public class ZxingConfig implements Serializable {
    public boolean playBeep = true;
    public boolean shake = true;
    public boolean showAlbum = true;
    public boolean showThumbnail;
    public boolean exposureScan;
    public boolean scanLineStyle;
    public int reactColor = R.color.scan_frame;
    public int frameLineColor = -1;
    public int scanLineColor = R.color.scan_frame;
    public int backgroundColor = R.color.viewfinder_mask;
    /** Colour resource of the frame's corners. */
    public int frameColorRes = R.color.scan_frame;
    /** Colour resource of the frame's border; -1 draws none. */
    public int borderColorRes = -1;
    /** Colour resource of the scan line. */
    public int laserColorRes = R.color.scan_frame;
}
