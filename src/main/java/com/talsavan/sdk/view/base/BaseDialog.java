/*
 * Hosts the SDK's full-screen, non-cancelable dialog and swaps its content view according to the
 * ViewCode of a ViewOperation. Each content view receives mIViewOperationListener. Its show call
 * re-runs initDialog to switch views inside the same dialog, and its dismiss call can hide the
 * loading overlay or close the dialog. Every initDialog pass first recomputes the static
 * ViewCoefficient and TextCoefficient from the real screen size and density. A Loading operation
 * shows a separate LoadingDialog over the current content instead of replacing it.
 */
package com.talsavan.sdk.view.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.icu.math.BigDecimal;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.talsavan.sdk.enumeration.LogDotEnum;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.customer.CustomerServiceView;
import com.talsavan.sdk.view.login.AccRemindView;
import com.talsavan.sdk.view.login.AnnouncementView;
import com.talsavan.sdk.view.login.ExitView;
import com.talsavan.sdk.view.login.ForgetPassView;
import com.talsavan.sdk.view.login.LoginView;
import com.talsavan.sdk.view.login.ProtocolView;
import com.talsavan.sdk.view.login.RefundsView;
import com.talsavan.sdk.view.login.RegisterView;
import com.talsavan.sdk.view.login.ScoreView;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;
import com.talsavan.sdk.view.user.AreaCodeView;
import com.talsavan.sdk.view.user.BindEmailView;
import com.talsavan.sdk.view.user.BindHuntView;
import com.talsavan.sdk.view.user.BindPhoneView;
import com.talsavan.sdk.view.user.ChangeEmailView;
import com.talsavan.sdk.view.user.ChangePasswordView;
import com.talsavan.sdk.view.user.ChangePhoneView;
import com.talsavan.sdk.view.user.ConfirmView;
import com.talsavan.sdk.view.user.DeleteAccountView;
import com.talsavan.sdk.view.user.InvitationCodeView;
import com.talsavan.sdk.view.user.LanguageView;
import com.talsavan.sdk.view.user.NewInformationView;
import com.talsavan.sdk.view.user.NewInformationWebView;
import com.talsavan.sdk.view.user.PaymentView;
import com.talsavan.sdk.view.user.PerfectInfoView;
import com.talsavan.sdk.view.user.SexView;
import com.talsavan.sdk.view.user.UserCenterView;

/**
 * 基础弹窗
 * 其中包含页面跳转逻辑以及ui显示控制
 */
public class BaseDialog extends Dialog {
  private final Activity mContext;
  private final LoadingDialog mLoadingDialog;
  /**
   * Scale for view sizes: the reference length h divided by the 1080-pixel reference width,
   * rounded to two decimals. It is static and public, so it holds the result of the most recent
   * setDisplayParameters call from any instance.
   */
  public static double ViewCoefficient;
  /**
   * Scale for text: 540 divided by the screen density in dpi, rounded to two decimals.
   */
  public static double TextCoefficient;

  public BaseDialog(Activity context, ViewOperation viewOperation) {
    // The theme id is looked up by name in the app's resources; getRes gives 0 or -1 when the name
    // is not found.
    this(context, ResourceHelper.getRes(context, ResourceHelper.ResourceType.STYLE, "HuntAppTheme"), viewOperation);
  }
  private BaseDialog(Activity context, int themeResId, ViewOperation viewOperation) {
    super(context, themeResId);
    mContext = context;
    Window window = getWindow();
    if (null != window) {
      // windowParams must be set here because initDialog, called at the end of this constructor,
      // writes through it in setDisplayParameters. Field initializers such as windowParams = null
      // and mIViewOperationListener have already run by this point, right after super returns.
      windowParams = window.getAttributes();
    }
    WindowManager.LayoutParams params = null != window ? window.getAttributes() : null;
    if (null != params) {
      params.gravity = Gravity.CENTER;
    }
    if (null != params) {
      // setDisplayParameters later writes the real display size into windowParams as well.
      params.width = mContext.getResources().getDisplayMetrics().widthPixels;
    }
    if (null != params) {
      params.height = mContext.getResources().getDisplayMetrics().heightPixels;
    }
    if (null != window) {
      window.setAttributes(params);
    }
    // Neither outside touches nor the back key cancel the dialog; back is routed to the exit view
    // in onKeyDown instead.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    mLoadingDialog = new LoadingDialog(context);
    initDialog(viewOperation);
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      // Only the first down event of a back press opens the exit view through HuntManager;
      // held-key repeats are ignored.
      HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Exit));
    }
    return super.onKeyDown(keyCode, event);
  }
  @Override
  public void dismiss() {
    // The loading overlay is a separate dialog, so it is closed first to keep it from staying on
    // screen after this one.
    if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
    super.dismiss();
  }

  private void initDialog(ViewOperation viewOperation) {
    // This runs on every navigation, so the coefficients follow orientation changes before the
    // next view is created.
    setDisplayParameters();
    if (viewOperation.getCode() == ViewCode.Loading) {
      if (null != mLoadingDialog) {
        if (mLoadingDialog.isShowing()) {
          mLoadingDialog.dismiss();
        }
        // Dismissing and then showing again restarts the overlay. The return leaves the current
        // content view in place beneath it.
        mLoadingDialog.show();
      }
      return;
    }

    switch (viewOperation.getCode()) {
      case Login:
        HuntManager.INSTANCE.submitGameLogs(LogDotEnum.into_reg, "");
        setContentView(new LoginView(mContext, mIViewOperationListener));
        break;
      case Register:
        int registerTag = viewOperation.getIntData();
        setContentView(new RegisterView(mContext, mIViewOperationListener, registerTag));
        break;
      case ForgetPassword:
        setContentView(new ForgetPassView(mContext, mIViewOperationListener));
        break;
      case UserCenter:
        setContentView(new UserCenterView(mContext, mIViewOperationListener));
        break;
      case Language:
        setContentView(new LanguageView(mContext, mIViewOperationListener, viewOperation.getCallback()));
        break;
      case BindHunt:
        setContentView(new BindHuntView(mContext, mIViewOperationListener));
        break;
      case BindEmail:
        setContentView(new BindEmailView(mContext, mIViewOperationListener));
        break;
      case ChangeEmail:
        setContentView(new ChangeEmailView(mContext, mIViewOperationListener));
        break;
      case ChangePassword:
        setContentView(new ChangePasswordView(mContext, mIViewOperationListener));
        break;
      case Exit:
        setContentView(new ExitView(mContext, mIViewOperationListener));
        break;
      case DeleteAccount:
        setContentView(new DeleteAccountView(mContext, mIViewOperationListener));
        break;
      case CustomerService:
        setContentView(new CustomerServiceView(mContext, mIViewOperationListener, viewOperation.getData(), viewOperation.getIntData()));
        break;
      case Announcement:
        setContentView(new AnnouncementView(mContext, mIViewOperationListener, viewOperation.getData()));
        break;
      case NewInformation:
        setContentView(new NewInformationView(mContext, mIViewOperationListener, viewOperation.getData()));
        break;
      case NewInformationWeb:
        setContentView(new NewInformationWebView(mContext, mIViewOperationListener, viewOperation.getData(), viewOperation.getIntData()));
        break;
      case Refunds:
        setContentView(new RefundsView(mContext, mIViewOperationListener, viewOperation.getData()));
        break;
      case Protocol:
        setContentView(new ProtocolView(mContext, mIViewOperationListener, viewOperation.getData()));
        break;
      case Payment:
        setContentView(new PaymentView(mContext, mIViewOperationListener, viewOperation.getData()));
        break;
      case PerfectInfo:
        setContentView(new PerfectInfoView(mContext, mIViewOperationListener, viewOperation.getData()));
        break;
      case Sex:
        setContentView(new SexView(mContext, mIViewOperationListener, viewOperation.getCallback()));
        break;
      case Confirm:
        setContentView(new ConfirmView(mContext, mIViewOperationListener));
        break;
      case Score:
        setContentView(new ScoreView(mContext, mIViewOperationListener));
        break;
      case AccRemind:
        setContentView(new AccRemindView(mContext, mIViewOperationListener));
        break;
      case InvitationCode:
        setContentView(new InvitationCodeView(mContext, mIViewOperationListener));
        break;
      case BindPhone:
        setContentView(new BindPhoneView(mContext, mIViewOperationListener));
        break;
      case AreaCode:
        setContentView(new AreaCodeView(mContext, mIViewOperationListener, viewOperation.getCallback()));
        break;
      case ChangePhone:
        setContentView(new ChangePhoneView(mContext, mIViewOperationListener));
        break;
      // Codes without a case here, such as Finish, leave the current content unchanged.
      default:
        break;
    }
  }
  /**
   * Only Loading and Finish dismissals act: Loading hides the overlay, Finish closes the whole
   * dialog, and every other code is ignored.
   */
  private final IViewOperationListener mIViewOperationListener = new IViewOperationListener() {
    @Override
    public void dismiss(ViewOperation viewOperation) {
      switch (viewOperation.getCode()) {
        case Loading:
          if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
          }
          break;
        case Finish:
          BaseDialog.this.dismiss();
          break;
        case Login:
        case Register:
          break;
        case ForgetPassword:
        case UserCenter:
        case Language:
        case BindHunt:
        case BindEmail:
        case ChangeEmail:
        case ChangePassword:
        case Exit:
        case DeleteAccount:
        case CustomerService:
        case Announcement:
        case NewInformation:
        case NewInformationWeb:
        case Refunds:
        case Protocol:
        case Payment:
        case PerfectInfo:
        case Sex:
        case Confirm:
        case Score:
        case AccRemind:
        case InvitationCode:
        default:
          break;
      }
    }

    @Override
    public void show(ViewOperation viewOperation) {
      // Navigation stays inside this dialog, because the new view replaces the content through
      // setContentView.
      initDialog(viewOperation);
    }
  };

  private void setDisplayParameters() {
    WindowManager.LayoutParams attrs;
    //判断横竖屏
    boolean isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    //获取显示尺寸
    Display display = mContext.getWindowManager().getDefaultDisplay();
    Point point = new Point();
    display.getRealSize(point);
    double h;
    int dpi;
    if (isLandscape) {
      //设置竖直尺寸
      h = point.y * 0.85;
      attrs = windowParams;
      // This needs a window; if there is none, windowParams is still null at this point.
      attrs.width = point.x;
      attrs.height = point.y;
      ViewCoefficient = div(h);
    }
    else {
      //设置竖直尺寸
      h = point.x;
      attrs = windowParams;
      attrs.width = point.x;
      attrs.height = point.y;
      ViewCoefficient = div(h);
    }
    dpi = getScreenDPI(mContext);
    log("h = " + h);
    log("ViewCoefficient = " + ViewCoefficient);
    log("dpi = " + dpi);
    TextCoefficient = computeTextCoefficient(dpi);
    log("TextCoefficient = " + TextCoefficient);
  }

  /**
   * Reference screen width in pixels that both coefficients are scaled against.
   */
  private final int ScreenWidth = 1080;
  private WindowManager.LayoutParams windowParams = null;

  private double div(double h) {
    // Double.toString gives BigDecimal the short decimal form, such as 918.0, instead of the full
    // binary expansion of the double.
    BigDecimal dividend = new BigDecimal(Double.toString(h));
    BigDecimal divisor = new BigDecimal(Double.toString(ScreenWidth));
    //除 保留2位小数 四舍五入
    BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
    return result.doubleValue();
  }

  private double computeTextCoefficient(double dpi) {
    // At 480 dpi, 540 / 480 = 1.125 rounds half up to 1.13; at 440 dpi, 1.227 becomes 1.23.
    BigDecimal dividend = new BigDecimal(Double.toString(ScreenWidth / 2.0));
    BigDecimal divisor = new BigDecimal(Double.toString(dpi));
    //除 保留2位小数 四舍五入
    BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
    return result.doubleValue();
  }

  public static int getScreenDPI(Context context) {
    // Returns the display's density in dpi, such as 480; rounding leaves the whole-number value as
    // it is.
    float density = context.getResources().getDisplayMetrics().densityDpi;
    return Math.round(density);
  }

  private void log(String msg) {
    // Messages go to the error log only when the SDK's toLog setting is on.
    if (HuntManager.INSTANCE.getMyHuntVar().isToLog()) {
      Log.e("BaseDialog", msg);
    }
  }
}
