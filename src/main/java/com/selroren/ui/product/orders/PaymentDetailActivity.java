/*
 * Shows a static screen of prepayment instructions. On creation it inflates its layout, turns on
 * the action bar's up navigation and fills the account text view with one fixed multi-line string
 * listing bank accounts, a remittance contact and a wallet id. Nothing is loaded or changed after
 * onCreate, and the login and logout callbacks required by BaseActivity do nothing here.
 */
package com.selroren.ui.product.orders;

import android.os.Bundle;
import android.widget.TextView;

import com.selroren.R;
import com.selroren.base.BaseActivity;

public class PaymentDetailActivity extends BaseActivity {
    /**
     * Required by BaseActivity and left empty, so the screen shows the same text whether or not a
     * user is logged in.
     */
    @Override
    public void onUserLoggedIn() {

    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        // getSupportActionBar is dereferenced without a null check, so the activity's theme must
        // provide an action bar or this line throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The title and the text that follows are literals in code rather than string resources,
        // so changing the payment details means changing this method.
        setTitle("Payment Detail");
        ((TextView) findViewById(R.id.account)).setText("For pre payment send money to either of the following accounts : \n\n" +
                "A. Bank Accounts \n" +
                "1. Everest bank ltd\n" +
                "A/c Name - Example Traders Ltd\n" +
                "A/c no - 00000000000001\n\n" +
                "2. Prime commercial bank\n" +
                "A/c name - Hari Adhikari\n" +
                "A/c no - 0000000002\n\n" +
                "3. Sunrise bank ltd\n" +
                "A/c no - 00000000000003\n" +
                "A/c name - Hari Adhikari\n\n" +
                "4. Siddhartha bank ltd \n"+
                "A/c no - 00000000004\n" +
                "A/c name - gopal thapa\n\n" +
                "5. Nepal SBI BANK Ltd \n" +
                "A/c name - Hari Adhikari\n" +
                "A/c no- 00000000000005\n\n" +
                "6. Himalayan bank Ltd\n" +
                "A/c no - 00000000000006\n" +
                "A/c name - Hari Adhikari \n\n" +
                "7. Nepal investment bank ltd \n" +
                "A/c no - 00000000000007\n" +
                "A/c name - hari adhikari\n\n" +
                "8. Nic Asia bank\n" +
                "A/c name - Hari Adhikari \n" +
                "A/c no - 0000000000000008 \n\n\n"+


                "B. Remittances \n" +
                "Name : Gopal thapa\n" +
                "Address : Kathmandu\n" +
                "Mobile : 9800000000\n\n\n" +

                "C. ESewa id : 9800000001");
    }
}
