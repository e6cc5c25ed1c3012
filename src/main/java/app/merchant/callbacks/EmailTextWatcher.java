/*
 * Validates the optional email field on each edit, updates the tip text and the activity's
 * emailValid flag, then asks the activity to recompute whether submit is enabled.
 */
package app.merchant.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvetix.shoudanmax.common.util.MaskUtil;
import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class EmailTextWatcher implements TextWatcher {
    public final MerchantRegisterActivity activity;

    public EmailTextWatcher(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //当输入框变化时，判断长度是不是为0
        String emailInput = activity.emailInput.getText().toString();
        // An empty field counts as valid, so the email stays optional.
        if (emailInput.length() == 0) {
            activity.emailTipText.setText("");
            activity.emailValid = true;
        } else {
            boolean flag = MaskUtil.isEmail(emailInput);
            if (!flag) {
                activity.emailTipText.setText("邮箱格式有误,请核对后重新输入");
                activity.emailValid = false;
            } else {
                activity.emailTipText.setText("");
                activity.emailValid = true;
            }
        }
        // Runs after every branch, so the submit state always reflects the latest emailValid
        // value.
        activity.refreshSubmitState();
    }
}
