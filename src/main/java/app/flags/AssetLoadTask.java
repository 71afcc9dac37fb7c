/*
 * Gives the threetenbp time library its zone rules by reading a TZDB data file from the app's
 * assets when the library asks for providers. The Context and asset path are fixed at construction
 * and read only inside initializeProviders.
 */
package app.flags;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class AssetLoadTask extends ZoneRulesInitializer {
    public final Context context;
    public final String assetPath;

    public AssetLoadTask(Context context, String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    @Override
    protected void initializeProviders() {
        TzdbZoneRulesProvider rules;
        InputStream inputStream = null;
        try {
            inputStream = this.context.getAssets().open(this.assetPath);
            rules = new TzdbZoneRulesProvider(inputStream);
        } catch (IOException e) {
            throw new IllegalStateException(this.assetPath + " missing from assets", e);
        } finally {
            // The stream is closed whether parsing worked or not, and a close failure does not
            // mask the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    // closing failure is ignored
                }
            }
        }
        // Reached only on success, since the catch always rethrows, so rules is assigned here.
        ZoneRulesProvider.registerProvider(rules);
    }
}
