package repositories;

import com.torlera.core.models.database.Login;

/**
 * The logins saved on the device, to switch between them without typing them again.
 */
public interface LoginStore {

    void save(Login login);

    Login[] getLogins();

    void delete(String customerId, String partnerId);
}
