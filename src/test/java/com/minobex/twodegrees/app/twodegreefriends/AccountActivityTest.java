package com.minobex.twodegrees.app.twodegreefriends;

import com.minobex.twodegrees.Accounts;
import com.minobex.twodegrees.AppTest;
import com.minobex.twodegrees.Host;

import org.junit.Test;

/** J42: account settings and logout. */
public class AccountActivityTest extends AppTest {

    @Test
    public void explore() {
        Accounts.User user = Accounts.signUp("Ada");
        AccountActivity account = SignedIn.account(user);
        Host.run(500);
        System.out.println("SCREEN " + Host.screen(account));
    }
}
