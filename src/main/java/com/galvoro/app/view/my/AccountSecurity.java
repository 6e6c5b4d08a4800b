/*
 * Shows the account-and-security screen with two entries: changing the phone number always opens
 * ModifyTelActivity, while changing the password opens FindPassActivity only when the current
 * user's phone number is usable.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.view.FindPassActivity;

/*  账户与安全
*/
public class AccountSecurity extends BaseActivity {

    TextView tv_modify_pass, tv_modify_tel;

    private UserInfo mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        setTitle("账户与安全");

        // The user is read once here, and the password click handler below checks this object
        // instead of fetching the user again.
        mUser = getCurrUserICare();
        tv_modify_pass = (TextView) findViewById(R.id.tv_modify_pass);
        tv_modify_pass.setOnClickListener(view -> {
            // A null number, or one starting with "sf", blocks the password screen and shows a
            // toast asking for a phone change first.
            if(mUser.getTelephone() == null || mUser.getTelephone().startsWith("sf")){
                showToast("请修改手机号后修改密码！");
            } else {
                startActivity(new Intent(this, FindPassActivity.class));
            }
        });
        tv_modify_tel = (TextView) findViewById(R.id.tv_modify_tel);
        tv_modify_tel.setOnClickListener(view -> startActivity(new Intent(this, ModifyTelActivity.class)));
    }
}
