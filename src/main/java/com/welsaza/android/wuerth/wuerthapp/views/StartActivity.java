package com.welsaza.android.wuerth.wuerthapp.views;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torlera.core.presenters.StartupPresenter;
import com.torlera.core.services.ConfigService;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.ShopApplication;

import app.presenter.FormView;
import common.BackgroundScheduler;
import common.Strings;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The launcher: runs the start-up sequence of {@link StartupPresenter} while it shows its message,
 * then hands over to the tab host (MainActivity), passing on the link it was opened with. A restart
 * of the app ({@link #restartKey}) comes back through here.
 */
public class StartActivity extends AppCompatActivity implements FormView {

    /** Extra: true when the app is restarted after it was in the background. */
    public static final String restartKey = "appWasInBackground";

    static final String MAIN_ACTIVITY = "com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.MainActivity";

    private StartupPresenter presenter;
    private Disposable configLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        presenter = ((ShopApplication) getApplication()).createStartupPresenter(this);
        presenter.onStart(getIntent().getBooleanExtra(restartKey, false));
    }

    @Override
    protected void onDestroy() {
        if (configLoad != null) {
            configLoad.dispose();
        }
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        findViewById(R.id.start_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        ((TextView) findViewById(R.id.start_message)).setText(message);
    }

    /** Opens the link in the app that handles it; true when one does, so that this app stops here. */
    @Override
    public boolean validate(String input) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(input));
        if (intent.resolveActivity(getPackageManager()) == null) {
            return false;
        }
        startActivity(intent);
        finish();
        return true;
    }

    @Override
    public void setEnabled(boolean value) {
        findViewById(R.id.start_message).setEnabled(value);
    }

    /**
     * The start-up sequence is done: the tab host takes over, once the app has its company config
     * (fetched from the backend on the first start).
     */
    @Override
    public void clear() {
        ConfigService configService = ((ShopApplication) getApplication()).getConfigService();
        if (configService.hasValidConfig()) {
            openMain();
        } else {
            configLoad = configService.refreshConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe(stored -> openMain(), error -> showMessage(Strings.get("wuerthapp_error_unknown")));
        }
    }

    private void openMain() {
        Intent main = new Intent(getIntent()).setComponent(new ComponentName(this, MAIN_ACTIVITY));
        main.setFlags(main.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TASK & ~Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(main);
        finish();
    }
}
