/*
 * Builds and loads banner ads whose unit ID and on/off switch come from the shared Model
 * configuration. A caller creates a view with initAdView, then passes it to loadAd with a screen
 * name. loadAd sends a request built by initAdRequest and attaches a listener that shows the view
 * only once an ad arrives and reports ad opens to FCAnalytics. Each check reads the configuration
 * again at call time, so a setting changed between calls applies to the next request.
 */
package ua.telmefen.fc.ads;

import android.content.Context;
import android.view.View;

import com.google.ads.mediation.flurry.FlurryAdapterExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.analytics.FCAnalytics;
import ua.telmefen.fc.base.Model;

public class Admob {
    //Vars
    private static Admob mInstance;

    //Constructor
    private Admob() {

    }

    //Singleton
    public static Admob getInstance() {
        // Created on the first call; later calls return the same instance.
        if (mInstance == null) {
            mInstance = new Admob();
        }
        return mInstance;
    }

    //Get AdView
    public AdView initAdView(Context context) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The unit ID is read from configuration each time a view is built, so every new view
        // picks up the current value.
        adView.setAdUnitId(Model.getInstance().getConfiguration().getAdmobId());
        adView.setId(R.id.adView);
        return adView;
    }

    //Load ad and set ad listener
    public AdView loadAd(final AdView adView, final String screenName) {
        // When ads are disabled or the view is null, the view is returned untouched, with no
        // request and no listener.
        if (isAdmobEnabled() && adView != null) {
            adView.loadAd(initAdRequest());
            // The view stays hidden until onAdLoaded shows it, so a pending or failed request
            // takes no layout space.
            adView.setVisibility(View.GONE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Ad opens are reported under the screenName captured from the loadAd call.
                    FCAnalytics.getInstance().sendAdClickEvent(screenName);
                }
            });
        }
        return adView;
    }

    //Make ad request
    private AdRequest initAdRequest() {
        AdRequest request;
        if (Model.getInstance().getConfiguration().isAdmobEnabled()) {
            FlurryAdapterExtras extras = new FlurryAdapterExtras();
            if (Model.getInstance().getConfiguration().isLoggingEnabled()) {
                extras.setLogEnabled(true);
            }

            // Requests from the emulator and from the listed device IDs get test ads; the Flurry
            // mediation extras carry the logging flag.
            request = new AdRequest.Builder()
                    .addNetworkExtras(extras)
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("BCFBF7BC0E43C446B1F2834B2DC58BA5")
                    .addTestDevice("D5DF7F952EFED94BFD49FF9C4C758247")
                    .addTestDevice("EAE5C0E4A1C6D2CA4C6C784ED33DB17D")
                    .addTestDevice("177F42538644CD9481A3F8B2DEBB27A1")
                    .addTestDevice("316665086BF333D3C67E671E1D3F3412")
                    .addTestDevice("CF6795B1139567C8856F674AAB570635")
                    .addTestDevice("DB94B812F774E116EE174D9BA46281A1")
                    .addTestDevice("C9063824D1A420A8A022C21442D4D4E6")
                    .addTestDevice("8B8DD283AF8D1082B6AE67A8C087FF12")
                    .addTestDevice("99327C474FB5F7A9D4F64327D40335BF")
                    .addTestDevice("CB4B8335A4C7805AFA99F6F26DCC6C86")
                    .build();

        } else {
            // Reached only if the configuration turns ads off between loadAd's check and this
            // call; the request then has no extras and no test devices.
            request = new AdRequest.Builder().build();
        }
        return request;
    }

    //Check if admob enable from configurations
    public boolean isAdmobEnabled() {
        return Model.getInstance().getConfiguration().isAdmobEnabled();
    }
}
