package usecases;

import com.torlera.core.models.usecases.CheckLanguageSupportOfCompanyResult;

/**
 * Whether a company's shop supports the app's current language, and which one to use instead.
 */
public interface LanguageService {

    CheckLanguageSupportOfCompanyResult checkSupport(String companyCode);
}
