package wallet;

import com.cyrofen.base.entity.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Wallet requests of the web screen.
 */
public interface WalletService {

    /**
     * Clears the user's wallet notices.
     */
    @POST("wallet/clear-notice")
    Call<BaseEntity<Void>> clearWallet();
}
