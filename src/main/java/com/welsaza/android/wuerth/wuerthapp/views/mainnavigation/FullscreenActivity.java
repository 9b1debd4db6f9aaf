/*
 * Hosts one fragment chosen by the launching intent: readExtras pulls the fragment class, its
 * argument bundle and an optional deep-link URL from the extras. On a fresh start, onCreate builds
 * that fragment by reflection and places it in content_frame. A deep link with the matching prefix
 * is then routed through DeepLinkRouter and pushed on top. Requests to show search results, a
 * dashboard or an application world open a further fullscreen activity through
 * createFullscreenIntent instead of changing this one. A GDPR screen is launched for a result, and
 * result code 101 closes this activity; relaunch starts MainActivity again.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import applicationworld.ApplicationWorldBuilder;

import app.search.SearchResultsFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.welsaza.android.wuerth.wuerthapp.R;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.presenters.SimpleView;

import dashboard.DashboardFragment;

import fragments.HomeFragment;

import contracts.StartActivityForResultContract;

import deeplink.DeepLinkRouter;

import java.util.List;

import base.BaseFragment;

public class FullscreenActivity extends NavigatingActivity {
    /**
     * These keys name the extras readExtras looks for. deepLinkUrlKey holds the same string as
     * MainActivity.deepLinkUrlKey, so the URL that createLaunchIntent adds is read back by
     * MainActivity.
     */
    public static String fragmentClassKey = "ARG_FRAGMENT_CLASS";
    public static String fragmentArgsKey = "ARG_FRAGMENT_ARGS";
    public static String deepLinkUrlKey = "ARG_DEEPLINK_URL";

    Class fragmentClass;
    Bundle fragmentArgs;
    String deepLinkUrl;
    SimpleView presenter;
    private Fragment fragment;
    private ActivityResultLauncher resultLauncher;

    /**
     * A field is set only when its key is present. A later call from setIntent with fewer extras
     * therefore keeps the earlier values.
     */
    private void readExtras() {
        if (getIntent() != null) {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey(fragmentClassKey)) {

                    // Class is Serializable, so the class object itself travels in the bundle. Any
                    // other type stored under this key makes the cast throw ClassCastException.
                    this.fragmentClass = (Class) extras.getSerializable(fragmentClassKey);
                }
                if (extras.containsKey(fragmentArgsKey)) {
                    this.fragmentArgs = extras.getBundle(fragmentArgsKey);
                }
                if (extras.containsKey(deepLinkUrlKey)) {
                    this.deepLinkUrl = extras.getString(deepLinkUrlKey);
                }
            }
        }
    }

    /**
     * setFlags overwrites any flags already on the intent. With clearTask, NEW_TASK together with
     * CLEAR_TASK empties the current task, so MainActivity becomes its only activity.
     */
    private Intent createLaunchIntent(String deepLinkUrl, boolean clearTask) {
        Intent intent = new Intent(FullscreenActivity.this, MainActivity.class);
        if (deepLinkUrl != null) {
            intent.putExtra(deepLinkUrlKey, deepLinkUrl);
        }
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    private void handleActivityResult(final ActivityResult result) {
        // Any other result code, including a cancelled result, leaves this activity open on its
        // current fragment.
        if (result.getResultCode() == 101) {
            finish();
        }
    }

    @Override
    public void onItemsLoaded(final List items) {
        super.onItemsLoaded(items);
    }

    @Override
    public void openSearchResults(final String searchUrl, final String filterViewName) {
        // The search results open as a new fullscreen activity, not inside this one, because
        // showFragmentWithFlags is overridden below.
        showFragmentWithFlags(SearchResultsFragment.newInstance(searchUrl, filterViewName), 0);
    }

    @Override
    protected void showFragmentWithFlags(final BaseFragment fragment, int flags) {
        // This activity's own fragments are untouched here; each screen is a separate activity, so
        // going back returns to this one.
        final Intent intent = createFullscreenIntent(fragment, flags);
        startActivity(intent);
    }

    @Override
    protected void showGdprFragment(final BaseFragment fragment) {
        final Intent intent = createFullscreenIntent(fragment, 0);
        // Launching through resultLauncher, rather than startActivity, routes the finished
        // screen's result code to handleActivityResult.
        resultLauncher.launch(intent);
    }

    @Override
    public void openApplicationWorld(final ApplicationWorldDisplayItem applicationWorldDisplayItem, final View view) {
        final BaseFragment fragment = (new ApplicationWorldBuilder()).setItem(applicationWorldDisplayItem).build();
        showFragmentWithFlags(fragment, 0);
    }

    @Override
    protected void replaceFragment(final BaseFragment fragment) {
        // The transaction is named after this class and added to the back stack, so a back press
        // undoes the replace and shows the previous fragment again.
        getSupportFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.content_frame, fragment, null)
                .addToBackStack(FullscreenActivity.class.getName())
                .commit();
    }

    @Override
    protected void showFragmentWithSharedElement(final BaseFragment fragment, final View view) {
        // The shared element view is not used; the fragment gets a plain replace.
        replaceFragment(fragment);
    }

    @Override
    protected void pushFragment(BaseFragment fragment) {
        // Removing the top back-stack entry first makes the new fragment take the pushed
        // fragment's place instead of stacking on it. With an empty back stack, as right after
        // onCreate, the pop has no effect and the fragment simply goes on top.
        getSupportFragmentManager().popBackStack();
        replaceFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // Every BaseFragment gets handleBack first. The default back action then runs unless the
        // first fragment is a HomeFragment, in which case the press stops here.
        final List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        for (final Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment){
                ((BaseFragment)fragment).handleBack();
            }
        }
        if (fragments.size() == 0 || !(fragments.get(0) instanceof HomeFragment)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        this.readExtras();
        // Activity-result callers must be registered before the activity is started, which is why
        // this happens in onCreate.
        this.resultLauncher = registerForActivityResult(new StartActivityForResultContract(), result -> handleActivityResult((ActivityResult) result));

        // After recreation the FragmentManager restores the hosted fragment itself, so adding it
        // again would put a second copy into content_frame.
        if (savedInstanceState == null) {
            // During initial setup, plug in the fragment.
            this.fragment = null;
            try {
                // newInstance needs a public no-argument constructor. The argument bundle may be
                // null when the intent carried none.
                this.fragment = (Fragment) this.fragmentClass.newInstance();
                this.fragment.setArguments(fragmentArgs);

            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, this.fragment)
                    .commit();
        }

        // This check runs on every onCreate, including recreation. Only URLs starting with this
        // prefix are routed; any other URL is ignored here.
        if (this.deepLinkUrl != null && this.deepLinkUrl.startsWith("examplespecificapp")) {
            final BaseFragment deepLinkFragment = DeepLinkRouter.fromUrl(this.deepLinkUrl);

            this.pushFragment(deepLinkFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setIntent(final Intent intent) {
        super.setIntent(intent);

        // After super.setIntent, getIntent returns the new intent, so the fields follow its
        // extras.
        this.readExtras();
    }

    @Override
    public void relaunch(final boolean setDeepLinkUrl, final boolean clearTask) {
        // The stored deep link is passed on only when setDeepLinkUrl is true; otherwise
        // MainActivity starts without one.
        this.startActivity(createLaunchIntent(setDeepLinkUrl ? deepLinkUrl : null, clearTask));
    }

    @Override
    public void showDashboard(final String firstspiritPageId) {
        showFragmentWithFlags(DashboardFragment.newInstance(firstspiritPageId), 0);
    }
}
