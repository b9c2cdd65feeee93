package com.talsavan.sdk.view.type;

/**
 * Names each screen the SDK can show. Finish is the value that views pass to dismiss to close
 * themselves.
 */
public enum ViewCode {
    Loading,//加载界面
    Login,//登录界面
    Register,//注册界面
    ForgetPassword,//忘记密码界面
    UserCenter,//用户中心
    BindAccount,//绑定关联账号
    BindHunt,//绑定Hunt账号
    BindEmail,//绑定邮箱
    ChangeEmail,//更改邮箱
    ChangePassword,//修改密码
    Exit,//退出游戏
    Finish,//关闭
    DeleteAccount,//删除账号
    CustomerService,//客服
    Announcement,//公告
    NewInformation,//新信息
    NewInformationWeb,//新信息【web】
    Refunds,//退款
    Protocol,//协议
    Payment,//支付
    PerfectInfo,//完善信息
    Language,//选择语言
    Sex,//选择性别
    Confirm,//确认信息
    Score,//评分
    AccRemind,//账号提醒
    InvitationCode,//邀请码
    BindPhone,//绑定手机号
    AreaCode,//区号
    ChangePhone,//更改手机号
}
