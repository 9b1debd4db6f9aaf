package resources;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The company logos shown on the login screen. */
public final class CompanyIcons {
    public static final int LOGO_1543 = R.drawable.company_logo_1543;
    public static final int LOGO_DEFAULT = R.drawable.company_logo_default;

    private CompanyIcons() {
    }
}
