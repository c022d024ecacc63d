package callback;

import android.widget.Toast;

import com.cyrofen.base.entity.BaseEntity;
import com.wangjing.utilslibrary.ActivityStack;

import retrofit2.Call;

/**
 * An ApiCallback that hands only a success (ret 0) to onSuccess. With showErrors 0 another ret
 * shows the server's text and a failed call a network notice, as toasts; any other value keeps
 * them quiet.
 */
public abstract class ResultCallback<T extends BaseEntity> extends ApiCallback<T> {
    private final int showErrors;

    public ResultCallback(int showErrors) {
        this.showErrors = showErrors;
    }

    public abstract void onSuccess(T body);

    @Override
    public void onSuc(T body) {
        onSuccess(body);
    }

    @Override
    public void onOtherRet(T body, int ret) {
        if (showErrors == 0) {
            Toast.makeText(ActivityStack.getContext(), "" + body.getText(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(Call<T> call, Throwable t, int httpCode) {
        if (showErrors == 0) {
            Toast.makeText(ActivityStack.getContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
