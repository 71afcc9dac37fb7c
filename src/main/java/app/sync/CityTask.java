/*
 * Joins TaskSource and DownloadListener into one interface that a city download item implements.
 */
package app.sync;

public interface CityTask extends TaskSource, DownloadListener {
}
