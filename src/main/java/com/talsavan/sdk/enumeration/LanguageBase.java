/*
 * Holds the SDK's user-facing text and a set of resource identifiers, three variants each, and
 * returns the variant that matches the language currently stored in the SDK's shared state. Each
 * constant fixes an English, a simplified Chinese and a traditional Chinese value when it is
 * built. getMyData reads the language from HuntManager.INSTANCE on each call, so a language change
 * shows up on the next lookup without a reset. getLanguageName turns the same setting into a
 * display label. Any language value other than the three known ones falls back to English.
 */
package com.talsavan.sdk.enumeration;

import com.talsavan.sdk.primary.HuntManager;

/**
 * Call sites use the constant name as the key, and that name does not change with the language.
 * Only the three stored strings vary by language.
 */
public enum LanguageBase {
    /**
     * Arguments always go in the order English, simplified Chinese, traditional Chinese, matching
     * the constructor. Swapping two of them would show the wrong script without raising any error.
     */
    announcement("Announcement", "查看公告", "查看公告"),
    community("Social", "加入社群", "加入社群"),
    close("Close", "关闭", "關閉"),
    login("Login", "登陆", "登入"),
    announcement2("Announcement", "公告", "公告"),
    register("Register", "注册", "註冊"),
    male("Male", "男", "男"),
    female("Female", "女", "女"),
    unknown("Other", "未知", "未知"),
    tourist("Guest","游客登陆","遊客登入"),
    facebook("Facebook","facebook","facebook"),
    google("Google","google","google"),
    huawei("Huawei","华为","華為"),
    pleaseAccount("Please enter account", "请输入账户","請輸入帳號"),
    pleasePassword("Please enter password", "请输入密码","請輸入密碼"),
    repeatPassword("Confirm password", "重复密码","重複密碼"),
    pleaseNewPassword("Please enter new password", "请输入新密码","請輸入新密碼"),
    repeatNewPassword("Confirm the new password", "重复新密码","重複新密碼"),
    forgetPassword("Forget password", "忘记密码","忘記密碼"),
    emptyAccount("Please enter account", "账号不能为空","帳號不能為空"),
    emptyAccount2("Please enter account", "账号不能以_开头","帳號不能以_開頭"),
    limitAccount("Account should be 6-20 digits", "账号为6-20位","帳號為6-20位"),
    emptyPassword("Please enter password", "密码不能为空","密碼不能為空"),
    limitPassword("Password should be 6-20 digits", "密码为6-20位","密碼為6-20位"),
    loading("Loading...", "正在加载...","正在加載..."),
    pleasEmail("Please enter your email", "请输入电子邮箱","請輸入電子信箱"),
    emptyEmail("Please enter your email", "电子邮箱不能为空","電子信箱不能為空"),
    limitEmail("Incorrect email format", "电子邮箱格式不正确","電子信箱格式不正確"),
    sentCode("Verification code sent", "验证码已发送","驗證碼已發送"),
    pleasCode("Verification code", "请输入验证码","請輸入驗證碼"),
    emptyCode("Please enter the verification code", "验证码不能为空","驗證碼不能為空"),
    emptyNewPassword("Please enter the New Password", "新密码不能为空","新密碼不能為空"),
    emptyConfirmPassword("Please Confirm Password", "重复密码不能为空","重複密碼不能為空"),
    modifiedPasswordSuccess("Password changed", "修改密码成功","修改密碼成功"),
    passwordsNotMatch("Password does not match", "两次输入的密码不一致","兩次輸入的密碼不一致"),
    userCenter("User Center", "用户中心","用戶中心"),
    /**
     * The leading spaces are part of the stored value and are returned as they are, so this
     * padding appears in every language.
     */
    hello("   Hello!", "   你好!","   你好!"),
    bindAccount("Account Link", "绑定账户","綁定帳號"),
    contactUs("Contact Us", "联系我们","聯繫我們"),
    deleteAccount("Delete Account", "删除帐号","刪除帳號"),
    /**
     * The embedded blank line (\n\n) separates the warning from the hint about going back, so any
     * view that shows this text must allow multiple lines.
     */
    deleteAccountPrompt("   Delete Account will remove all game data under the current account and cannot be restored! Please confirm your action! \n\n Tap the left top to back ", "   注销账号会删除当前账号下的所有游戏数据，无法恢复！请谨慎操作！\n\n 如需返回请按左上角","  註銷帳號將會刪除當前帳號下的所有遊戲數據，無法恢復！請謹慎操作！\n\n如需返回請按左上角"),
    exit("Exit", "退出游戏","退出遊戲"),
    exitPrompt("   Are you exiting the game?", "   您是否要退出游戏，确认退出请按yes，返回请按no","   您是否要退出遊戲，確認退出請按yes，返回請按no"),
    changePassword("Change Password", "修改密码","修改密碼"),
    pleaseBindHuntAccount("Please complete Account Upgrade", "请先完成帐号升级","請先完成帳號升級"),
    pleaseBindEmail("Please link an email", "请先绑定邮箱","請先綁定信箱"),
    bindMail("Link Email", "绑定邮箱","信箱認證"),
    bindPhone("Link Phone", "绑定手机","手機認證"),
    replacePhone("Replace Phone", "手机换绑","手機更換"),
    changeMail("Change Email", "邮箱变更","信箱更換"),
    getOldCode("Send Code", "获取旧邮箱验证码","取得舊信箱驗證碼"),
    getNewCode("Send Code", "获取新邮箱验证码","取得新信箱驗證碼"),
    getCode("Send Code", "获取验证码","取得驗證碼"),
    confirm("Confirm", "确认","確認"),
    pleasOldCode("Please enter the verification code", "请输入旧邮箱验证码","請輸入舊信箱驗證碼"),
    pleasNewCode("Please enter the verification code", "请输入新邮箱验证码","請輸入新信箱驗證碼"),
    pleasNewEmail("Please enter your email", "请输入新的电子邮箱","請輸入新的電子信箱"),
    boundMail("Email Linked", "已绑定邮箱:","已綁定信箱:"),
    boundPhone("Phone Linked", "已绑定手机:","已綁定手機:"),
    resetPassword("Reset Password", "重置密码","重設密碼"),
    pleaseCertification("Please set your frequently used email to keep your account safe. In case you forget password, you may reset it through this email", "请认证一个您常用的邮箱，提升你的账号安全，当您忘记密码时，可通过此邮箱快速重置密码","請認證一個您常用的信箱，提升你的帳號安全，當您忘記密碼時，可透過此信箱快速重設密碼"),
    memberAccount("Complete the following columns to upgrade your account", "完成最后一步，您的帐号即可升级为平台会员帐号","完成最後一步，您的帳號即可升級為平台會員帳號"),
    bindAlreadyEmail("Email Linked", "邮箱已绑定","信箱已綁定"),
    bindAlreadyPhone("Phone Linked", "手机已绑定","手機已綁定"),
    bindHuntAccount("Account Upgrade", "帐号升级","帳號升級"),
    invitationCode("Friend Referal", "邀请码","邀請碼"),
    promptInvitationCode("Enter Friend Referal Code for Bonus", "请输入邀请码验证完成即可获得奖励","請輸入邀請碼驗證完成即可獲得獎勵"),
    pleaseInvitationCode("Please enter Friend Referal Code", "请输入邀请码","請輸入邀請碼"),
    emptyInvitationCode("Please enter Friend Referal Code", "邀请码不能为空","邀請碼不能為空"),
    bindAlreadyHuntGames("Hunt Account Linked", "该账户已绑定HuntGames","該帳戶已綁定HuntGames"),
    pleaseOriginalPassword("Please enter the old password", "请输入原密码","請輸入原密碼"),
    emptyOriginalPassword("Please enter the old password", "原密码不能为空","原密碼不能為空"),
    limitNewPassword("Password should be 6-20 digits", "原密码为6-20位","原密碼為6-20位"),
    cannotMatchPassword("The new password is same as the old password", "新密码不能与原密码相同","新密碼不能與原密碼相同"),
    bindingSuccess("Account linked", "绑定成功","綁定成功"),
    orderProcessedPrompt("Your order is now processing, please wait patiently","订单正在处理中,请等待处理","訂單正在處理中，請等待處理"),
    paymentFailedPrompt("Payment failed", "支付失败","購買失敗"),
    paymentSuccessPrompt("Payment success", "支付成功","購買成功"),
    InvalidProductId("Invalid Product ID, please contact us for help","商品ID无效,请联系客服","商品ID無效,請聯絡客服"),
    contactHelp("contact help", "联系客服","聯絡客服"),
    networkError("Network Error", "网络错误","網路錯誤"),
    maliciousRefundPrompt("Repay the bill", "重新结账商品","重新結帳商品"),
    RepayBill("Repay bill","重新结账","重新結帳"),
    serverName("Server: ","服务器名称 :","伺服器名稱 :"),
    userName("Character: ","用户名称 :","用戶名稱 :"),
    value("Amount: ","金额 :","金額 :"),
    order("Order ID: ","订单号 :","訂單號 :"),
    completeMaterial("Complete User Info","完善资料","完善資料"),
    realName("Please enter your name", "请输入真实姓名","請輸入真實姓名"),
    sex("Please select a gender", "请选择性别","請選擇性別"),
    birthday("Please enter your birthday (optional)", "请输入生日(非必填)","請輸入生日(非必填)"),
    address("Please enter your address (optional)", "请输入具体住址(非必填)","請輸入具體住址(非必填)"),
    fbNickname("Please enter your Facebook name (optional)", "请输入facebook昵称(非必填)","請輸入Facebook名稱(非必填)"),
    lineId("Please enter your Line ID (optional)", "请输入LineID(非必填)","請輸入LineID(非必填)"),
    phone("Please enter your new phone number", "请输入新手机号码","請輸入新手機號碼"),
    emptyRealName("Please enter your name", "姓名不能为空","姓名不能為空"),
    emptySex("Please select a gender", "性别不能为空","性別不能為空"),
    emptyBirthday("Please enter your birthday", "生日不能为空","生日不能為空"),
    emptyFbNickname("Please enter your Facebook name", "facebook昵称不能为空","facebook昵称不能為空"),
    emptyLineId("Please enter your Line ID", "LineID不能为空","LineID不能為空"),
    emptyPhone("Please enter your number", "手机号码不能为空","手機號碼不能為空"),
    formatPhone("Please enter your number", "手机号码格式不正确","手機號碼格式不正確"),
    /**
     * These three entries hold the same text in every variant. Each language is therefore always
     * named in its own script, whatever the current setting.
     */
    isEn("English","English","English"),
    isCn("简体中文","简体中文","简体中文"),
    isTw("繁體中文","繁體中文","繁體中文"),
    agree("I Agree","同意","同意"),
    terms("《Privacy Policy＆Terms of Service》","《隐私政策＆服务条款》","《隱私政策＆服務條款》"),
    agreeTerms("Please Agree《Privacy Policy＆Terms of Service》","请同意《隐私政策＆服务条款》","请同意《隱私政策＆服務條款》"),
    emptyConfirm("Do you confirm the DELETE ACCOUNT?","您确定要删除帐号吗？","您確定要刪除帳號嗎？"),
    cancel("Cancel","取消","取消"),
    pleaseExit("Exit Game?","确认退出游戏？","確認退出遊戲？"),
    switchAccount("Change Account","切换帐号","切換帳號"),
    pleaseLikeGame("Do you like our game?","你喜欢我们游戏吗？","你喜歡我們遊戲嗎？"),
    pleaseScore("We appreciate your comment","感谢您的评价！","感謝您的評價！"),
    like("I Like it","喜欢","喜歡"),
    noLike("I don't like it","不喜欢","不喜歡"),
    pleaseNetworkError("Network Error, please try again", "网络错误,请重新尝试","網絡錯誤，請重新嘗試"),
    pleaseAccRemind("Guest Account has a high risk of losing it! Please upgrade your account","游客帐号不稳定,请尽快升级帐号以免游戏数据丢失","遊客帳號不穩定，請儘快陞級帳號以免遊戲數據遺失"),
    /**
     * This only describes the account rules as text for display. Nothing in this enum checks an
     * account against them.
     */
    userNameRules("6-20 digits; only 0-9, a-z, and _; cannot start with _; must contain letters", "长度6-20;只允许0-9, a-z, _;不能以_开头,必须包含字母", "長度6-20;只允許0-9, a-z, _;不能以_開頭,必須包含字母"),

    /**
     * From here on the values are identifiers rather than sentences. The traditional Chinese slot
     * reuses the English slot's identifier, so each of these entries has only two distinct values.
     */
    scoreGoodBg("score_bg_good_f","score_bg_good_c","score_bg_good_f"),
    scoreBg("score_bg_f", "score_bg_c", "score_bg_f"),
    scoreHintBg("score_hint_f", "score_hint_c", "score_hint_f"),
    scoreDescribeBg("score_describe_f", "score_describe_c", "score_describe_f"),
    scoreBtnYesBg("score_btn_yes_f", "score_btn_yes_c", "score_btn_yes_f"),
    scoreBtnNoBg("score_btn_no_f", "score_btn_no_c", "score_btn_no_f"),
    scoreBtnSubmitBg("score_btn_submit_f", "score_btn_submit_c", "score_btn_submit_f");

    /**
     * There is one field per language, and all of them are final, so the table cannot change at
     * runtime.
     */
    private final String mEN;
    private final String mCN;
    private final String mTW;

    /**
     * Enum constructors are implicitly private, so the constants listed above are the only
     * instances that can exist.
     */
    LanguageBase(String EN, String CN, String TW) {
        mEN = EN;
        mCN = CN;
        mTW = TW;
    }

    /**
     * Returns the variant for the current language by checking it against each known language in
     * turn. For example, with the language set to TW, login.getMyData() returns "登入", and with CN
     * it returns "登陆".
     */
    public String getMyData() {
        // The language is read fresh on every call instead of being cached, which lets a language
        // switch take effect at once.
        Language language = HuntManager.INSTANCE.getMyHuntVar().getLanguage();
        if (language == Language.EN) {
            return mEN;
        } else if (language == Language.CN) {
            return mCN;
        } else if (language == Language.TW) {
            return mTW;
        } else {
            return mEN;
        }
    }

    /**
     * This method is static because its result depends only on the current setting and not on any
     * constant. Each returned label starts with a space, so a caller that appends it to other text
     * gets a gap without adding one.
     */
    public static String getLanguageName() {
        Language language = HuntManager.INSTANCE.getMyHuntVar().getLanguage();
        if (language == Language.EN) {
            return " English";
        } else if (language == Language.CN) {
            return " 简体中文";
        } else if (language == Language.TW) {
            return " 繁體中文";
        } else {
            return " English";
        }
    }
}
