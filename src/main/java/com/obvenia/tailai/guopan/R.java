package com.obvenia.tailai.guopan;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020000;
        public static final int qq = 0x7f020001;
        public static final int sfonlie_splash_image_0 = 0x7f020003;
        public static final int weixin = 0x7f020002;
    }
    public static final class id {
        public static final int btnAccountManage = 0x7f050016;
        public static final int btnEnterLogin = 0x7f050014;
        public static final int btnEnterPay = 0x7f05000e;
        public static final int btnEnterPay2 = 0x7f05000f;
        public static final int btnExitSDK = 0x7f050010;
        public static final int btnLogout = 0x7f050015;
        public static final int btnSwitchAccount = 0x7f050013;
        public static final int fastaccess_RelativeLayoutY1 = 0x7f050002;
        public static final int fastaccess_RelativeLayoutY2 = 0x7f050005;
        public static final int fastaccess_TextViewY1 = 0x7f050004;
        public static final int fastaccess_TextViewY2 = 0x7f050007;
        public static final int fastaccess_btn_access = 0x7f05000a;
        public static final int fastaccess_btn_close = 0x7f05000c;
        public static final int fastaccess_btn_copy = 0x7f05000b;
        public static final int fastaccess_login_btn_login = 0x7f050008;
        public static final int fastaccess_login_btn_regist = 0x7f050009;
        public static final int fastaccess_login_edit_account = 0x7f050003;
        public static final int fastaccess_login_edit_pwd = 0x7f050006;
        public static final int gameLoginBtn = 0x7f050011;
        public static final int have_exit_page = 0x7f050001;
        public static final int justPayBtn = 0x7f050018;
        public static final int layoutGameContainer = 0x7f05000d;
        public static final int loginAndPayBtn = 0x7f050017;
        public static final int no_exit_page = 0x7f050000;
        public static final int qq = 0x7f05001a;
        public static final int showMessage = 0x7f050012;
        public static final int wx = 0x7f050019;
    }
    public static final class layout {
        public static final int fastaccess_exitpage = 0x7f030000;
        public static final int fastaccess_loginpage = 0x7f030001;
        public static final int fastaccess_notifypage = 0x7f030002;
        public static final int justpay = 0x7f030003;
        public static final int login = 0x7f030004;
        public static final int loginandpay = 0x7f030005;
        public static final int main = 0x7f030006;
        public static final int sdk_attach_view = 0x7f030007;
    }
    public static final class string {
        public static final int app_name = 0x7f040000;
        public static final int contentDescription = 0x7f040001;
    }
}
