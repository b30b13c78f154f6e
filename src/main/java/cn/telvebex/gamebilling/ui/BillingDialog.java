/*
 * Builds a billing dialog in code for one charge item and runs the request that the current mode
 * needs: an SMS send, a network order, or a phone-number and verification-code exchange through
 * ChargeInfo.request. showBilling stores the context, mode and item suffix, checks the item
 * exists, scales dimensions, then checkBillingHistory either shows the layout for the mode or
 * dismisses with a toast. showExitDialog and showNoNetworkDialog build their own layouts, and
 * runModeAction dispatches on dialogType to the request methods. Layout builders assign fields
 * that the request methods later use (confirmButton, cancelImage, phoneInput, verifyCodeInput), so
 * a layout with a title bar and bottom bar must be built before any request runs.
 */
package cn.telvebex.gamebilling.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telvebex.gamebilling.constants.BillingConstants;
import cn.telvebex.gamebilling.flow.ExitListener;
import cn.telvebex.gamebilling.flow.GameBillingManager;
import cn.telvebex.gamebilling.flow.RequestListener;
import cn.telvebex.gamebilling.model.ChargeInfo;
import cn.telvebex.gamebilling.model.ChargeItem;
import cn.telvebex.sdk.sms.SmsSendCallback;
import cn.telvebex.sdk.sms.SmsSender;
import cn.telvebex.sdk.sms.SmsUtil;
import cn.telvebex.sdk.util.CommonUtil;
import cn.telvebex.sdk.dialog.ResourceUtil;

import java.util.Iterator;
import java.util.List;

public class BillingDialog extends Dialog {

  private static final String LOG_TAG = "BillingDialog";

  private static final int MODE_CONFIRM_INFO = -3;

  /**
   * When true, checkBillingHistory shows the billing layout even for an item GameBillingManager
   * reports as purchased, and the panels may show the order-relation package text.
   */
  boolean autoSendEnabled;

  /**
   * Assigned a new EditText each time createSmsInfoPanel runs; submitVerifyCode reads it, so it
   * stays null until a verification-code layout (dialogType -3) has been built.
   */
  private EditText verifyCodeInput;

  /**
   * 手机号码输入框。
   */
  EditText phoneInput;

  /**
   * Created on first use by setSendingState(true) with 60000 ms total and 1000 ms ticks, then
   * restarted on later calls rather than recreated.
   */
  private CountDownTimer verifyCodeTimer;
  /**
   * Created on first use by setSendingState(false) with 4000 ms total and 1000 ms ticks; like the
   * verify timer, it is reused and restarted.
   */
  private CountDownTimer handlingTimer;

  /**
   * Selects both the layout (showLayoutForMode) and the request (runModeAction): 0 sends SMS, 1
   * starts a network order, 2 submits a phone number, -3 submits a verification code.
   */
  int dialogType;
  /**
   * Each layout builder writes its own value before building: 1 detail, 2 landscape detail, 3
   * contact, 4 landscape contact, 5 require, 6 simple payment, 7 exit, 8 compact exit, 9 SMS info,
   * 10 landscape SMS info, 11 no network.
   */
  int layoutType;
  /**
   * Compared with the last three characters of each charge index by findBillingInfo, and passed
   * unchanged to isPurchased and to listener failure callbacks.
   */
  String billingIndex;
  /**
   * Set by submitPhoneNumber only after the number passes every check, used to prefill phoneInput
   * when a contact panel is rebuilt, and required by submitVerifyCode.
   */
  String phoneNumber;

  private ImageView cancelImage;
  Button confirmButton;

  /**
   * Base sizes in pixels before scaling; applyDensityScale multiplies them in place, so they hold
   * scaled values once a show method has run.
   */
  private int spacingTiny = 2;
  private int spacingSmall = 5;
  private int spacingMedium = 10;
  private int spacingLarge = 30;

  private static final int BUTTON_TEXT_SIZE = 20;
  private static final int TITLE_TEXT_SIZE = 25;
  private static final int BODY_TEXT_SIZE = 18;
  private static final int SMALL_TEXT_SIZE = 16;


  /**
   * Used by the verification-code countdown: 60000 ms in 1000 ms ticks gives 60 ticks.
   */
  private static final int COUNTDOWN_TOTAL_MS = 60000;
  private static final int COUNTDOWN_INTERVAL_MS = 1000;

  private static final int MAX_RETRY_COUNT = 5;

  /**
   * Text colour for the price line in the detail, contact and SMS-info panels.
   */
  private static final int ORANGE_COLOR = Color.rgb(247, 161, 58);

  private static final String SERVER_HOST = "billing.example";

  /**
   * Incremented at the start of every wapBillingAction call; package-private so code outside this
   * class can read it.
   */
  int retryCount = 0;

  /**
   * Recomputed by applyDensityScale from the current configuration; builders read it to choose the
   * portrait or landscape variant.
   */
  boolean isLandscape = false;
  /**
   * buttonWidth sizes bottom bars in portrait layouts and the exit buttons; sideColumnWidth
   * replaces it for bottom bars in the landscape right-hand column.
   */
  private int buttonWidth = 300;
  private int sideColumnWidth = 220;
  private int buttonHeight = 90;
  private int logoTopMargin = 15;

  /**
   * Replaced by each show method, so views built afterwards use the latest context passed in.
   */
  Context context;
  /**
   * checkBillingHistory replaces this with a new BillingResultListener before showing a billing
   * layout, so a listener set earlier through setListener does not survive showBilling.
   */
  RequestListener listener;
  ExitListener exitListener;

  /**
   * Multiplies each dimension field by GameBillingManager.getScale() and truncates to int: at
   * scale 1.5 spacingMedium 10 becomes 15, and spacingTiny 2 at scale 1.4 gives 2.8, stored as 2.
   * It also reads the orientation and makes the dialog non-cancelable, so every show path that
   * calls it blocks the back key.
   */
  private void applyDensityScale() {
    float scale = GameBillingManager.getScale();
    spacingTiny = (int) (spacingTiny * scale);
    spacingMedium = (int) (spacingMedium * scale);
    spacingSmall = (int) (spacingSmall * scale);
    spacingLarge = (int) (spacingLarge * scale);
    buttonWidth = (int) (buttonWidth * scale);
    sideColumnWidth = (int) (sideColumnWidth * scale);
    buttonHeight = (int) (buttonHeight * scale);
    logoTopMargin = (int) (logoTopMargin * scale);

    isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    this.setCancelable(false);
  }

  /**
   * Scales dimensions immediately using the manager's scale factor.
   */
  public BillingDialog(Context context) {
    super(context);
    this.context = context;
    applyDensityScale();
  }

  /**
   * Does not call applyDensityScale; the show methods call it themselves before building views.
   */
  public BillingDialog(Context context, int theme) {
    super(context, theme);
    this.context = context;
  }

  /**
   * Black body-size label with the large side margin and small top margin, used for the plain
   * prompt lines in the panels.
   */
  private TextView createTextLabel(String text) {
    return createStyledLabel(text, BODY_TEXT_SIZE, spacingLarge,
        spacingSmall, false, Color.BLACK);
  }

  /**
   * Linear scan over the manager's charge items that returns the first item whose charge index has
   * at least three characters and ends in billingIndex. For example, index "000123" yields suffix
   * "123" and matches billingIndex "123"; a billingIndex of "23" matches nothing because the
   * suffix is always three characters. Null or empty input returns null without scanning.
   */
  private ChargeItem findBillingInfo(String billingIndex) {
    if (!TextUtils.isEmpty(billingIndex)) {
      Iterator iterator = GameBillingManager.getInstance().getChargeItems().iterator();
      while (iterator.hasNext()) {
        ChargeItem billingInfo = (ChargeItem) iterator.next();
        String chargeIndex = billingInfo.getChargeIndex();
        // match by the last three characters of the charge index
        if (billingInfo != null && !TextUtils.isEmpty(chargeIndex) && chargeIndex.length() >= 3) {
          String suffix = chargeIndex.substring(chargeIndex.length() - 3);
          if (billingIndex.equals(suffix)) {
            return billingInfo;
          }
        }
      }
    }

    return null;
  }

  /**
   * Base button: white SP text centered on the given drawable, with WRAP_CONTENT params that most
   * callers replace with fixed sizes.
   */
  private Button createButton(int background, int text) {
    LayoutParams buttonPara = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    Button button = new Button(context);
    button.setLayoutParams(buttonPara);
    button.setBackgroundResource(background);
    button.setGravity(Gravity.CENTER);
    button.setText(text);
    button.setTextColor(Color.WHITE);
    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, BUTTON_TEXT_SIZE);

    return button;
  }

  /**
   * Passes a null listener, so createActionButton attaches an ExitClickListener.
   */
  private Button createExitButton() {
    int textId = ResourceUtil.getStringId("gc_billing_dialog_exit");

    return createActionButton(buttonWidth, buttonHeight, textId, null);
  }

  /**
   * Fixed-size red button centered horizontally, with double the large spacing on each side.
   */
  private Button createActionButton(int width, int height, int stringId,
      View.OnClickListener listener) {
    int redSelectorId = ResourceUtil.getDrawableId("gc_billing_red_selector");
    Button button = createButton(redSelectorId, stringId);
    LayoutParams para = new LayoutParams(width, height);
    para.gravity = Gravity.CENTER_HORIZONTAL;
    para.setMargins(spacingLarge * 2, spacingMedium, spacingLarge * 2, spacingLarge);
    button.setGravity(Gravity.CENTER);
    button.setLayoutParams(para);
    // A null listener falls back to the exit handler. createExitButton relies on this,
    // and createNoNetworkLayout overrides it afterwards.
    if (listener == null) {
      button.setOnClickListener(new ExitClickListener(this));
    } else {
      button.setOnClickListener(listener);
    }

    return button;
  }

  /**
   * Builds the row holding the single confirm button; mode 2 shows the get-verification-code text
   * and every other mode the confirm text. It assigns the confirmButton field, so the button from
   * the most recently built bar is the one setSendingState disables.
   */
  private LinearLayout createBottomBar(int buttonWidth, int buttonHeight) {
    LinearLayout bottomBar = new LinearLayout(context);
    LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    param.gravity = Gravity.CENTER;
    // Zero weight keeps the bar at its wrapped height, while the scroll panel above it (weight 1)
    // takes the remaining vertical space.
    param.weight = 0.0f;
    bottomBar.setLayoutParams(param);
    bottomBar.setGravity(Gravity.CENTER);
    bottomBar.setPadding(0, spacingMedium, 0, spacingMedium * 2);

    switch (dialogType) {
      case 2:
        confirmButton = createButton(
            ResourceUtil.getDrawableId("gc_billing_green_selector"),
            ResourceUtil.getStringId("gc_billing_get_vericode"));
        break;
      default:
        confirmButton = createButton(
            ResourceUtil.getDrawableId("gc_billing_green_selector"),
            ResourceUtil.getStringId("gc_billing_dialog_sure"));
        break;
    }

    LayoutParams buttonPara = new LayoutParams(buttonWidth, buttonHeight);
    confirmButton.setLayoutParams(buttonPara);
    // The confirm action for every billing layout goes through ConfirmClickListener built with
    // this dialog.
    confirmButton.setOnClickListener(new ConfirmClickListener(this));
    bottomBar.addView(confirmButton);

    return bottomBar;
  }

  /**
   * Margins apply to the left, top and right only, with bottom 0. The bold flag only centers the
   * label through layout gravity; it does not change the typeface.
   */
  private TextView createStyledLabel(CharSequence text, int textSize, int horizontalMargin,
      int topMargin, boolean bold, int textColor) {
    LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    para.setMargins(horizontalMargin, topMargin, horizontalMargin, 0);
    if (bold) {
      para.gravity = Gravity.CENTER;
    }

    TextView label = new TextView(context);
    label.setLayoutParams(para);
    label.setText(text);
    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    label.setTextColor(textColor);

    return label;

  }

  /**
   * Same as createStyledLabel with black text and large side margins, for text already parsed into
   * spans.
   */
  private TextView createSpannedLabel(Spanned text, int textSize, int topMargin) {
    return createStyledLabel(text, textSize, spacingLarge, topMargin, false, Color.BLACK);
  }

  /**
   * Portrait contact layout, stacked top to bottom: title bar, logo, scrollable phone panel that
   * fills the remaining height, then the bottom bar.
   */
  final LinearLayout createContactLayout() {
    layoutType = 3;
    LinearLayout rootLayout = createRootLayout();
    rootLayout.addView(createTitleBar());
    rootLayout.addView(createLogoView());

    ScrollView phoneView = createContactPanel();
    LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    param.weight = 1.0f;
    phoneView.setLayoutParams(param);
    rootLayout.addView(phoneView);
    rootLayout.addView(createBottomBar(buttonWidth, buttonHeight));

    return rootLayout;
  }

  /**
   * Vertical container with the small background drawable and no padding, shared by every layout
   * builder as the outermost view.
   */
  private LinearLayout createRootLayout() {
    LinearLayout rootLayout = new LinearLayout(context);
    LayoutParams param = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    rootLayout.removeAllViews();
    rootLayout.setLayoutParams(param);
    rootLayout.setOrientation(LinearLayout.VERTICAL);
    rootLayout
        .setBackgroundDrawable(ResourceUtil.getDrawable("gc_bg_small"));
    rootLayout.setPadding(0, 0, 0, 0);

    return rootLayout;
  }

  /**
   * Shows the mode layout unless the item is already purchased and auto-send is off; in that case
   * it shows a toast and dismisses without changing the listener. Example: isPurchased true and
   * autoSendEnabled false dismisses, while autoSendEnabled true shows the layout regardless.
   */
  private void checkBillingHistory() {
    if (autoSendEnabled || !GameBillingManager.isPurchased(billingIndex)) {
      listener = new BillingResultListener(this);
      showLayoutForMode();
    } else {
      CommonUtil.showToast(context, ResourceUtil.getStringId("gc_billing_ok_history"));
      this.dismiss();
    }
  }

  /**
   * true cancels the verification countdown and false cancels the handling timer; a timer that was
   * never created is skipped.
   */
  final void cancelTimer(boolean isVerifyTimer) {
    if (isVerifyTimer) {
      if (verifyCodeTimer != null) {
        verifyCodeTimer.cancel();
      }
    } else {
      if (handlingTimer != null) {
        handlingTimer.cancel();
      }
    }
  }

  /**
   * Builds the scrollable content for the phone-number mode: order prompt, price, item name, an
   * optional package line, the phone prompt, an input with a contacts button, and up to three
   * consume-code lines. If the item cannot be found it dismisses the dialog and returns null.
   */
  private ScrollView createContactPanel() {
    ScrollView contentPanel = new ScrollView(context);
    LinearLayout contentLayout = new LinearLayout(context);

    LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    contentLayout.setLayoutParams(param);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setGravity(Gravity.TOP);

    // Requires both the auto-send flag and the manager's order relation; when false, an empty
    // string is substituted into the first prompt.
    boolean hasOrderRelation = autoSendEnabled && GameBillingManager.hasOrderRelation();

    String packageName = (hasOrderRelation) ? GameBillingManager.getPackageName() : "";

    contentLayout.addView(createTextLabel(CommonUtil.format(
        ResourceUtil.getStringOrEmpty("gc_billing_info_sms_1"), new String[] {
            packageName })));

    // Lookup happens after the first label is added, so on a miss the partly built layout is
    // discarded along with the dialog.
    ChargeItem billingItem = findBillingInfo(billingIndex);
    if (billingItem == null) {
      this.dismiss();
      return null;
    }

    contentLayout.addView(createStyledLabel(CommonUtil.format(ResourceUtil.getStringOrEmpty("gc_billing_info_sms_6"), new String[] { billingItem.getPrice() }), TITLE_TEXT_SIZE, spacingLarge, spacingSmall,
        false, ORANGE_COLOR));
    contentLayout.addView(createBillingLabel(billingItem));

    if (hasOrderRelation) {
      contentLayout.addView(createTextLabel(CommonUtil.format(
          ResourceUtil.getStringOrEmpty("gc_billing_info_sms_a"),
          new String[] { packageName })));
    }

    // The second string is wrapped in a red font tag and substituted into the first template, then
    // Html.fromHtml turns the tag into a colored span.
    Spanned phonePrompt = Html.fromHtml(CommonUtil.format(
          ResourceUtil.getStringOrEmpty("gc_billing_net_phone"),
          new String[] { "<font color='#E00808'>" +
          ResourceUtil.getStringOrEmpty("gc_billing_net_phone_2") +
          "</font>" }));
    TextView phoneLabel = createSpannedLabel(phonePrompt, SMALL_TEXT_SIZE, spacingMedium);

    phoneLabel.setFocusable(true);
    phoneLabel.setFocusableInTouchMode(true);

    contentLayout.addView(phoneLabel);

    // create input frame.
    LinearLayout groupLayout = new LinearLayout(context);
    groupLayout.setOrientation(LinearLayout.HORIZONTAL);
    groupLayout.setGravity(Gravity.CENTER);

    LayoutParams inputParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    LayoutParams buttonParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    // Weight 1 lets the phone input take all width the wrapped contacts button leaves in the row.
    inputParam.weight = 1;
    buttonParam.weight = 0;
    buttonParam.setMargins(0, 0, spacingSmall, spacingSmall);

    phoneInput = new EditText(context);
    phoneInput.setLayoutParams(inputParam);
    phoneInput.setSingleLine(true);

    Button contactButton = createButton(
        ResourceUtil.getDrawableId("gc_billing_blue_selector"),
        ResourceUtil.getStringId("gc_billing_net_contacts"));
    contactButton.setLayoutParams(buttonParam);

    groupLayout.addView(phoneInput);
    groupLayout.addView(contactButton);
    groupLayout.setPadding(spacingLarge, spacingSmall, spacingMedium, 0);

    // Refills a number from an earlier successful submitPhoneNumber when the panel is rebuilt.
    if (context != null) {
      if (!TextUtils.isEmpty(phoneNumber)) {
        phoneInput.setText(phoneNumber);
      }
    }

    // Contacts are read once when the panel is built, and that list is handed to the button's
    // listener.
    final List contactsList = CommonUtil.getContacts(context);
    contactButton.setOnClickListener(new ContactsClickListener(this, contactsList));

    contentLayout.addView(groupLayout);

    // Each of the three consume-code lines is added only when its value is non-empty, in gray
    // small text; the first uses small top spacing and the others tiny.
    String consumeCode = GameBillingManager.getInstance().getConsumeCodeInfo().getConsumeCode();
    if (!TextUtils.isEmpty(consumeCode)) {
      contentLayout.addView(createStyledLabel(
          CommonUtil.format(ResourceUtil.getStringOrEmpty("gc_billing_info_sms_2"),
              new String[] { consumeCode }), SMALL_TEXT_SIZE, spacingLarge,
          spacingSmall, false, Color.GRAY));
    }

    String consumePass = GameBillingManager.getInstance().getConsumeCodeInfo().getConsumePass();
    if (!TextUtils.isEmpty(consumePass)) {
      contentLayout.addView(createStyledLabel(
          CommonUtil.format(ResourceUtil.getStringOrEmpty("gc_billing_info_sms_3"),
              new String[] { consumePass }), SMALL_TEXT_SIZE, spacingLarge,
          spacingTiny, false, Color.GRAY));
    }

    String projectCode = GameBillingManager.getInstance().getConsumeCodeInfo().getProjectCode();
    if (!TextUtils.isEmpty(projectCode)) {
      contentLayout.addView(createStyledLabel(
          CommonUtil.format(ResourceUtil.getStringOrEmpty("gc_billing_info_sms_4"),
              new String[] { projectCode }), SMALL_TEXT_SIZE, spacingLarge,
          spacingTiny, false, Color.GRAY));
    }

    contentPanel.addView(contentLayout);

    return contentPanel;
  }

  /**
   * When the manager exists and the network is up, it reports an event for the item's charge index
   * before building the layout. It then picks the layout by dialogType and orientation and
   * installs it; an unmatched type leaves the current content unchanged.
   */
  final void showLayoutForMode() {
    if (GameBillingManager.getInstance() != null && CommonUtil.isNetworkAvailable(context)) {
      ChargeItem billingItem = findBillingInfo(billingIndex);
      String chargeIndex = billingItem.getChargeIndex();
      // Only the SMS mode stores the charge index on the manager's shared ChargeInfo.
      if (dialogType == 0) {
        GameBillingManager.getInstance().getChargeInfo().setChargeIndex(chargeIndex);
      }
      GameBillingManager.getInstance().reportEvent(chargeIndex);
    }

    LinearLayout contentLayout = null;
    switch (dialogType) {
      case MODE_CONFIRM_INFO:
        if (isLandscape) {
          contentLayout = createLandscapeSmsLayout();
        } else {
          contentLayout = createSmsInfoLayout();
        }
        break;
      case 0:
      case 1:
        if (isLandscape) {
          contentLayout = createLandscapeDetailLayout();
        } else {
          contentLayout = createDetailLayout();
        }
        break;
      case 2:
        if (isLandscape) {
          contentLayout = createLandscapeContactLayout();
        } else {
          contentLayout = createContactLayout();
        }
        break;
    }

    if (contentLayout != null) {
      setContentView(contentLayout);
    }
  }

  /**
   * Dispatches the confirm action by dialogType; an unmatched type does nothing.
   */
  final void runModeAction() {
    switch (dialogType) {
      case MODE_CONFIRM_INFO:
        submitVerifyCode();
        break;
      case 0:
        sendSms();
        break;
      case 1:
        startWapOrder();
        break;
      case 2:
        submitPhoneNumber();
        break;
    }
  }

  /**
   * Sends the SMS for the current item unless the manager throttles identical content, in which
   * case nothing happens and the UI stays enabled.
   */
  private void sendSms() {
    String smsNumber = GameBillingManager.getInstance().getChargeInfo().getSmsNumber();
    // Built outside the try block, so a RuntimeException from buildSmsMessage reaches the caller
    // before any UI change or send.
    String content = buildSmsMessage(billingIndex);

    if (!GameBillingManager.isRequestThrottled(content)) {
      SmsSendCallback callback = new SmsSendResultCallback(this, context,
          smsNumber, content);

      try {
        // Disables the buttons and starts the handling animation before the send so the user
        // cannot confirm twice.
        setSendingState(false);
        SmsSender.send(context, smsNumber, content, callback, 20000);
      } catch (Exception e) {
        e.printStackTrace();
        callback.onSendFailed();
        if (listener != null) {
          listener.onFailure(billingIndex);
        }
      }
    }
  }

  /**
   * Network-order mode: without a network it reports failure to the listener immediately, so the
   * listener must already be set.
   */
  final void startWapOrder() {
    if (!CommonUtil.isNetworkAvailable(context)) {
      listener.onFailure(billingIndex);
      return;
    }

    ChargeItem billingItem = findBillingInfo(billingIndex);
    String serverUrl = getServerAddress();

    String chargeIndex = null;
    if (billingItem != null) {
      chargeIndex = billingItem.getChargeIndex();
    }

    // Tag is the server address, an underscore and the charge index; a missing item gives the text
    // "null" as the index part, so repeated attempts for the same target share one throttle key.
    String tag = serverUrl + "_" + chargeIndex;
    if (!GameBillingManager.isRequestThrottled(tag)) {
      wapBillingAction(serverUrl, chargeIndex, tag);
    }
  }

  /**
   * Performs one order request with no phone number or code; the WapPayCallback receives the tag,
   * address and charge index so it has everything a further attempt needs.
   */
  final void wapBillingAction(String serverUrl, String chargeIndex,
      String requestTag) {
    retryCount++;
    setSendingState(false);
    ChargeInfo.request(serverUrl, chargeIndex, null, null,
        new WapPayCallback(this, requestTag, serverUrl, chargeIndex));
  }

  /**
   * Joins two values with a pipe: ("a", "b") gives "a|b", and a null argument appears as "null".
   */
  final String buildChargeMessage(String first, String second) {
    return first + "|" + second;
  }

  /**
   * Landscape contact layout: title bar on top, then a horizontal row with the phone panel in a
   * weight-1 left column and the logo plus a side-width bottom bar in a wrapped right column.
   */
  final LinearLayout createLandscapeContactLayout() {
    layoutType = 4;
    LinearLayout outerLayout = createRootLayout();
    outerLayout.addView(createTitleBar());

    LinearLayout containerLayout = new LinearLayout(context);
    containerLayout.setOrientation(LinearLayout.HORIZONTAL);
    containerLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT));
    containerLayout.setPadding(0, 0, spacingMedium * 2, spacingMedium * 2);

    LinearLayout contentLayout = new LinearLayout(context);
    LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.FILL_PARENT);
    // WRAP_CONTENT width with weight 1 lets the left column take the space the right column
    // leaves.
    param.weight = 1.0f;
    contentLayout.setLayoutParams(param);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setGravity(Gravity.CENTER_VERTICAL);
    ScrollView phonePanel = createContactPanel();
    contentLayout.addView(phonePanel);

    LinearLayout rightLayout = new LinearLayout(context);
    rightLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.FILL_PARENT));
    rightLayout.setOrientation(LinearLayout.VERTICAL);
    rightLayout.setGravity(Gravity.CENTER_VERTICAL);

    LinearLayout logo = createLogoView();
    rightLayout.addView(logo);

    LinearLayout bottomBar = createBottomBar(sideColumnWidth, buttonHeight);
    rightLayout.addView(bottomBar);

    containerLayout.addView(contentLayout);
    containerLayout.addView(rightLayout);
    outerLayout.addView(containerLayout);

    return outerLayout;
  }

  /**
   * Builds the scrollable content for the verification-code mode: order prompt, price, item name,
   * then a gray prompt, the code input and a gray tip. If the item cannot be found it dismisses
   * and returns null.
   */
  private ScrollView createSmsInfoPanel() {
    ScrollView contentView = new ScrollView(context);
    LinearLayout contentLayout = new LinearLayout(context);

    LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    contentLayout.setLayoutParams(param);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setGravity(Gravity.TOP);

    boolean hasOrderRelation = autoSendEnabled && GameBillingManager.hasOrderRelation();
    String packageName = (hasOrderRelation) ? GameBillingManager.getPackageName() : "";

    contentLayout.addView(createTextLabel(CommonUtil.format(
        ResourceUtil.getStringOrEmpty("gc_billing_info_sms_1"), new String[] {
            packageName })));

    ChargeItem billingItem = findBillingInfo(billingIndex);
    if (billingItem == null) {
      this.dismiss();
      return null;
    }

    contentLayout.addView(createStyledLabel(CommonUtil.format(ResourceUtil.getStringOrEmpty("gc_billing_info_sms_6"), new String[] { billingItem.getPrice() }), 
        TITLE_TEXT_SIZE, spacingLarge, spacingSmall,
        false, ORANGE_COLOR));

    contentLayout.addView(createBillingLabel(billingItem));

    String inputPrompt = ResourceUtil.getStringOrEmpty("gc_billing_net_verifycode");
    contentLayout.addView(createStyledLabel(inputPrompt, SMALL_TEXT_SIZE, spacingLarge, spacingTiny, false, Color.GRAY));

    // Replaces the field each time, so submitVerifyCode reads the input from the most recently
    // built panel.
    verifyCodeInput = new EditText(context);
    LayoutParams para = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    para.setMargins(spacingLarge, 0, spacingLarge, 0);
    verifyCodeInput.setLayoutParams(para);

    contentLayout.addView(verifyCodeInput);

    String verifyTip = ResourceUtil.getStringOrEmpty("gc_billing_net_verifycode_2");
    contentLayout.addView(createStyledLabel(verifyTip, SMALL_TEXT_SIZE, spacingLarge, spacingTiny, false, Color.GRAY));

    contentView.addView(contentLayout);

    return contentView;
  }

  /**
   * Returns a label for the item name, parsed from HTML so the name shows in bold.
   */
  private TextView createBillingLabel(ChargeItem billingItem) {
    String billingName = "<b>" + billingItem.getName() + "</b>";
    // The escaped bold name is the first template argument and the unescaped bold name the second;
    // the template decides where each appears.
    String escapedBillingName = "<b>" + CommonUtil.escape(billingItem.getName()) + "</b>";
    
    String template = ResourceUtil.getStringOrEmpty("gc_billing_info_sms_7");
    Spanned formattedText = Html.fromHtml(CommonUtil.format(template, new String[] { escapedBillingName, billingName }));
    
    return createSpannedLabel(formattedText, BODY_TEXT_SIZE, spacingSmall);
  }

  /**
   * Returns the manager's server address, rewriting one known host-and-port form to SERVER_HOST.
   */
  private String getServerAddress() {
    String serverAddress = GameBillingManager.getInstance().getChargeInfo().getServerUrl();
    String outdatedAddress = "billing.example:8080";
    String replacementAddress = SERVER_HOST;
    
    // Any address containing the host with port 8080 has that host-and-port text replaced by
    // SERVER_HOST, dropping the port; all other text is kept, and other addresses are returned as
    // they are.
    if (serverAddress.contains(outdatedAddress)) {
      return serverAddress.replace(outdatedAddress, replacementAddress);
    }

    return serverAddress;
  }

  /**
   * Portrait verification-code layout: title bar, logo, the SMS-info panel filling the remaining
   * height, and the bottom bar.
   */
  final LinearLayout createSmsInfoLayout() {
    layoutType = 9;
    LinearLayout outerLayout = createRootLayout();
    outerLayout.addView(createTitleBar());
    outerLayout.addView(createLogoView());

    ScrollView scrollView = createSmsInfoPanel();
    LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    param.weight = 1.0f;
    scrollView.setLayoutParams(param);
    outerLayout.addView(scrollView);
    outerLayout.addView(createBottomBar(buttonWidth, buttonHeight));

    return outerLayout;
  }

  /**
   * Builds the SMS body from the manager's billing code, a fixed data type, the device identifier
   * and, when the item is found, its charge index.
   */
  private String buildSmsMessage(String billingIndex) {
    String billingValue = GameBillingManager.getInstance().getChargeInfo().getBillingCode();
    // The billing code must be longer than chargeTypeB, otherwise the method throws instead of
    // building a message.
    if (TextUtils.isEmpty(billingValue) || billingValue.length() <= BillingConstants.chargeTypeB.length()) {
      throw new RuntimeException("This game is illegal, please confirm that it did not been cracked.");
    }

    // The prefix has the length of chargeTypeB and is compared with both type constants.
    String prefix = billingValue.substring(0, BillingConstants.chargeTypeB.length());
    boolean requireConfirmation = BillingConstants.chargeTypeA.equals(prefix) || BillingConstants.chargeTypeB.equals(prefix);
    
    String dataType = "0";
    String deviceIdentifier = GameBillingManager.getDeviceIdentifier(true);
    // Example with billing code "XY123" and device identifier "D": content is "XY123 0 D"; with
    // charge index "000123" it becomes "XY123 0 D 000123".
    String content = billingValue + " " + dataType + " " + deviceIdentifier;

    ChargeItem billingItem = findBillingInfo(billingIndex);
    
    String chargeIndex = "";
    if (billingItem != null) {
      chargeIndex = billingItem.getChargeIndex();
    }
    // An empty charge index, including a missing item, adds nothing, so the message ends at the
    // device identifier.
    if (!TextUtils.isEmpty(chargeIndex)) {
      content = content + " " + chargeIndex;
    }

    // For a matching prefix, the first two characters of the content are cut and a type constant
    // put in their place: chargeTypeB when there is a charge index, chargeTypeA when there is not.
    // In the example above this gives chargeTypeB followed by "123 0 D 000123".
    if (requireConfirmation) {
      String pendingValue = null;
      String billingType = null;
      // replace the charge type prefix
      if (!TextUtils.isEmpty(chargeIndex)) {
        pendingValue = GameBillingManager.takePendingValue(chargeIndex);
        billingType = BillingConstants.chargeTypeB;
        content = billingType + content.substring(2);
      } else {
        pendingValue = GameBillingManager.takePendingValue(null);
        billingType = BillingConstants.chargeTypeA;
        content = billingType + content.substring(2);
      }
      // The value obtained from takePendingValue is appended after a space only when non-empty.
      if (!TextUtils.isEmpty(pendingValue)) {
        content = content + " " + pendingValue;
      }
    }
    
    return content;
  }

  /**
   * Phone-number mode: checks the input is non-empty, then that CommonUtil accepts the number,
   * then that a network is available; each failed check stops before any request.
   */
  private void submitPhoneNumber() {
    if (phoneInput == null || TextUtils.isEmpty(phoneInput.getText().toString())) {
      CommonUtil.showToast(context,
          ResourceUtil.getStringId("gc_billing_no_phone_number"));
      return;
    }

    String phone = phoneInput.getText().toString();
    // A number rejected here shows a toast and leaves phoneNumber unchanged.
    if (!CommonUtil.isChinaMobileNumber(phone)) {
      CommonUtil.showToast(context,
          ResourceUtil.getStringId("gc_billing_invalid_china_mobile_card"));
      return;
    }

    if (!CommonUtil.isNetworkAvailable(context)) {
      listener.onFailure(billingIndex);
      return;
    }

    // Stored only after all checks pass, so submitVerifyCode can rely on a validated number.
    phoneNumber = phone;
    ChargeItem billingItem = findBillingInfo(billingIndex);
    String chargeIndex;
    if (billingItem != null) {
      chargeIndex = billingItem.getChargeIndex();
    } else {
      chargeIndex = null;
    }

    // true starts the 60-second countdown instead of the handling animation, then the request goes
    // out with the phone number and no code.
    setSendingState(true);
    ChargeInfo.request(getServerAddress(), chargeIndex,
        phoneInput.getText().toString(), null, new VerifyCodeCallback(this));
  }

  /**
   * Verification-code mode: needs a network, a number saved by an earlier submitPhoneNumber, and a
   * non-empty code from the input the SMS-info panel built.
   */
  private void submitVerifyCode() {
    if (!CommonUtil.isNetworkAvailable(context)) {
      CommonUtil.showToast(context,
          ResourceUtil.getStringId("gc_billing_check_network"));
      listener.onFailure(billingIndex);
      return;
    }

    // An empty phoneNumber means no phone submission has passed validation in this dialog, so the
    // code cannot be paired with a number.
    if (TextUtils.isEmpty(phoneNumber)) {
      CommonUtil.showToast(context,
          ResourceUtil.getStringId("gc_billing_no_phone_number"));
      return;
    }

    // Throws if no verification-code panel has been built, since verifyCodeInput is assigned only
    // there.
    String verifyCode = verifyCodeInput.getText().toString();
    if (TextUtils.isEmpty(verifyCode)) {
      CommonUtil.showToast(context,
          ResourceUtil.getStringId("gc_billing_no_vericode"));
      return;
    }

    ChargeItem billingItem = findBillingInfo(billingIndex);
    String serverUrl = getServerAddress();

    String chargeIndex = null;
    if (billingItem != null) {
      chargeIndex = billingItem.getChargeIndex();
    }

    // Same tag format as startWapOrder, so a code submission and an order for the same address and
    // index share one throttle key.
    String tag = serverUrl + "_" + chargeIndex;
    if (!GameBillingManager.isRequestThrottled(tag)) {
      setSendingState(false);
      ChargeInfo.request(serverUrl, chargeIndex, phoneNumber, verifyCode,
          new PayCallback(this, tag));
    }
  }

  /**
   * Portrait layout for modes 0 and 1: title bar, logo, detail panel filling the remaining height,
   * and bottom bar.
   */
  private LinearLayout createDetailLayout() {
    layoutType = 1;
    LinearLayout outerLayout = createRootLayout();

    outerLayout.addView(createTitleBar());
    outerLayout.addView(createLogoView());

    ScrollView panelView = createDetailPanel();
    LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    param.weight = 1.0f;
    panelView.setLayoutParams(param);
    outerLayout.addView(panelView);

    outerLayout.addView(createBottomBar(buttonWidth, buttonHeight));

    return outerLayout;
  }

  /**
   * Builds the scrollable detail content: order prompt, price, item name, one explanatory line,
   * and the consume-code lines. If the item cannot be found it dismisses and returns null.
   */
  private ScrollView createDetailPanel() {
    ScrollView contentPanel = new ScrollView(context);
    LinearLayout contentLayout = new LinearLayout(context);

    LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    contentLayout.setLayoutParams(param);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setGravity(Gravity.TOP);

    boolean hasOrderRelation = autoSendEnabled && GameBillingManager.hasOrderRelation();

    String packageName = (hasOrderRelation) ? GameBillingManager.getPackageName() : "";

    contentLayout.addView(createTextLabel(CommonUtil.format(
        ResourceUtil.getStringOrEmpty("gc_billing_info_sms_1"), new String[] {
            packageName })));

    ChargeItem billingItem = findBillingInfo(billingIndex);
    if (billingItem == null) {
      this.dismiss();
      return null;
    }

    contentLayout.addView(createStyledLabel(
        CommonUtil.format(ResourceUtil.getStringOrEmpty("gc_billing_info_sms_6"), new String[] { billingItem.getPrice() }),
        TITLE_TEXT_SIZE, spacingLarge, spacingSmall, false, ORANGE_COLOR));

    contentLayout.addView(createBillingLabel(billingItem));

    // With an order relation the package line is shown; otherwise mode 1 shows one fixed prompt
    // and every other mode a different one.
    if (hasOrderRelation) {
      String packagePrompt = CommonUtil.format(ResourceUtil.getStringOrEmpty("gc_billing_info_sms_a"), new String[] { packageName });
      contentLayout.addView(createTextLabel(packagePrompt));
    } else {
      if (dialogType == 1) {
        String prompt = ResourceUtil.getStringOrEmpty("gc_billing_info_sms_9");
        contentLayout.addView(createTextLabel(prompt));
      } else {
        String prompt = ResourceUtil.getStringOrEmpty("gc_billing_info_sms_8");
        contentLayout.addView(createTextLabel(prompt));
      }
    }

    String consumeCode = GameBillingManager.getInstance().getConsumeCodeInfo().getConsumeCode();
    if (!TextUtils.isEmpty(consumeCode)) {
      String formattedCode = CommonUtil.format(ResourceUtil.getStringOrEmpty("gc_billing_info_sms_2"), new String[] { consumeCode });
      contentLayout.addView(createStyledLabel(formattedCode, SMALL_TEXT_SIZE, spacingLarge,
          spacingSmall, false, Color.GRAY));
    }

    String consumePass = GameBillingManager.getInstance().getConsumeCodeInfo().getConsumePass();
    if (!TextUtils.isEmpty(consumePass)) {
      String formattedPass = CommonUtil.format(ResourceUtil.getStringOrEmpty("gc_billing_info_sms_3"), new String[] { consumePass });
      contentLayout.addView(createStyledLabel(formattedPass, SMALL_TEXT_SIZE, spacingLarge,
          spacingTiny, false, Color.GRAY));
    }

    String projectCode = GameBillingManager.getInstance().getConsumeCodeInfo().getProjectCode();
    if (!TextUtils.isEmpty(projectCode)) {
      String formattedProject = CommonUtil.format(ResourceUtil.getStringOrEmpty("gc_billing_info_sms_4"), new String[] { projectCode });
      contentLayout.addView(createStyledLabel(formattedProject, SMALL_TEXT_SIZE,
          spacingLarge, spacingTiny, false, Color.GRAY));
    }

    contentPanel.addView(contentLayout);

    return contentPanel;

  }

  /**
   * Landscape layout for modes 0 and 1, arranged like the landscape contact layout but holding the
   * detail panel.
   */
  private LinearLayout createLandscapeDetailLayout() {
    layoutType = 2;
    LinearLayout outerLayout = createRootLayout();
    outerLayout.addView(createTitleBar());

    LinearLayout containerLayout = new LinearLayout(context);
    containerLayout.setOrientation(LinearLayout.HORIZONTAL);
    containerLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT));
    containerLayout.setPadding(0, 0, spacingMedium * 2, spacingMedium * 2);

    LinearLayout contentLayout = new LinearLayout(context);
    LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.FILL_PARENT);
    param.weight = 1.0f;
    contentLayout.setLayoutParams(param);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setGravity(Gravity.CENTER_VERTICAL);
    ScrollView detailPanel = createDetailPanel();
    contentLayout.addView(detailPanel);

    LinearLayout rightLayout = new LinearLayout(context);
    rightLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.FILL_PARENT));
    rightLayout.setOrientation(LinearLayout.VERTICAL);
    rightLayout.setGravity(Gravity.CENTER_VERTICAL);

    LinearLayout logo = createLogoView();
    rightLayout.addView(logo);

    LinearLayout bottomBar = createBottomBar(sideColumnWidth, buttonHeight);
    rightLayout.addView(bottomBar);

    containerLayout.addView(contentLayout);
    containerLayout.addView(rightLayout);
    outerLayout.addView(containerLayout);

    return outerLayout;
  }

  /**
   * Landscape verification-code layout, arranged like the other landscape layouts but holding the
   * SMS-info panel.
   */
  final LinearLayout createLandscapeSmsLayout() {
    layoutType = 10;
    LinearLayout outerLayout = createRootLayout();
    outerLayout.addView(createTitleBar());

    LinearLayout containerLayout = new LinearLayout(context);
    containerLayout.setOrientation(LinearLayout.HORIZONTAL);
    containerLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    containerLayout.setPadding(0, 0, spacingMedium * 2, spacingMedium * 2);

    LinearLayout contentLayout = new LinearLayout(context);
    LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
    param.weight = 1.0f;
    contentLayout.setLayoutParams(param);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setGravity(Gravity.CENTER_VERTICAL);
    
    ScrollView smsPanel = createSmsInfoPanel();
    contentLayout.addView(smsPanel);

    LinearLayout rightLayout = new LinearLayout(context);
    rightLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
    rightLayout.setOrientation(LinearLayout.VERTICAL);
    rightLayout.setGravity(Gravity.CENTER_VERTICAL);

    LinearLayout logo = createLogoView();
    rightLayout.addView(logo);

    LinearLayout bottomBar = createBottomBar(sideColumnWidth, buttonHeight);
    rightLayout.addView(bottomBar);

    containerLayout.addView(contentLayout);
    containerLayout.addView(rightLayout);
    outerLayout.addView(containerLayout);

    return outerLayout;
  }

  /**
   * Centered logo image whose taps go to a LogoClickListener.
   */
  private LinearLayout createLogoView() {
    LinearLayout logoContainer = new LinearLayout(context);
    LayoutParams containerParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    containerParam.setMargins(0, spacingMedium, 0, 0);
    logoContainer.setLayoutParams(containerParam);

    ImageView logoImage = new ImageView(context);
    logoImage.setImageDrawable(ResourceUtil.getDrawable("gc_cmgc_logo_s"));
    logoImage.setOnClickListener(new LogoClickListener(this));

    logoContainer.setGravity(Gravity.CENTER_HORIZONTAL);
    logoContainer.addView(logoImage);
    
    return logoContainer;
  }

  /**
   * Title bar with icon, title text and close icon in a row. It assigns cancelImage, which
   * setSendingState needs, so every layout that may send must include one.
   */
  private LinearLayout createTitleBar() {
    LayoutParams barParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    barParam.setMargins(spacingSmall * 3, logoTopMargin, spacingSmall * 3, spacingMedium);

    LinearLayout titleBar = new LinearLayout(context);
    titleBar.setOrientation(LinearLayout.HORIZONTAL);
    titleBar.setLayoutParams(barParam);
    titleBar.setGravity(Gravity.CENTER_VERTICAL);

    LayoutParams iconParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    ImageView logoImage = new ImageView(context);
    logoImage.setImageResource(ResourceUtil.getDrawableId("gc_logo"));
    logoImage.setLayoutParams(iconParam);

    LayoutParams titleParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Weight 1 lets the title take the free width and pushes the close icon to the right end;
    // single-line keeps long titles from growing the bar.
    titleParam.weight = 1.0f;
    titleParam.setMargins(spacingSmall, 0, spacingLarge, 0);
    TextView titleText = createStyledLabel(ResourceUtil.getStringOrEmpty("gc_billing_title"),
        BODY_TEXT_SIZE, spacingMedium, spacingMedium, false, Color.WHITE);
    titleText.setLayoutParams(titleParam);
    titleText.setSingleLine(true);

    // The close icon goes to a CloseClickListener and is disabled while a request is in progress.
    cancelImage = new ImageView(context);
    cancelImage.setImageResource(ResourceUtil.getDrawableId("gc_billing_cancel_selector"));
    cancelImage.setLayoutParams(iconParam);
    cancelImage.setOnClickListener(new CloseClickListener(this));

    titleBar.addView(logoImage);
    titleBar.addView(titleText);
    titleBar.addView(cancelImage);

    return titleBar;
  }

  public int getDialogType() {
    return dialogType;
  }

  public EditText getPhoneInput() {
    return phoneInput;
  }

  /**
   * Row of two equal-weight columns: a back button wired to BackToBillingClickListener and a
   * reject button wired to DismissAndNotifyClickListener.
   */
  private LinearLayout createActionRow() {
    LinearLayout containerLayout = new LinearLayout(context);
    LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    param.setMargins(spacingSmall, spacingLarge, spacingSmall, spacingLarge);
    param.gravity = Gravity.CENTER_HORIZONTAL;
    containerLayout.setLayoutParams(param);

    LayoutParams innerParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    // Both columns share this one params object, so changing it changes both.
    innerParam.weight = 1.0f;

    LinearLayout columnLayout = new LinearLayout(context);
    columnLayout.setOrientation(LinearLayout.VERTICAL);
    columnLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    columnLayout.setLayoutParams(innerParam);

    Button backButton = createButton(
        ResourceUtil.getDrawableId("gc_billing_green_selector"),
        ResourceUtil.getStringId("gc_billing_dialog_cancel"));
    backButton.setOnClickListener(new BackToBillingClickListener(this));

    columnLayout.addView(backButton);

    LinearLayout secondColumn = new LinearLayout(context);
    secondColumn.setOrientation(LinearLayout.VERTICAL);
    secondColumn.setGravity(Gravity.CENTER_HORIZONTAL);
    secondColumn.setLayoutParams(innerParam);

    Button rejectButton = createButton(
        ResourceUtil.getDrawableId("gc_billing_red_selector"),
        ResourceUtil.getStringId("gc_billing_dialog_reject"));
    rejectButton.setOnClickListener(new DismissAndNotifyClickListener(this));

    secondColumn.addView(rejectButton);

    containerLayout.addView(columnLayout);
    containerLayout.addView(secondColumn);

    return containerLayout;
  }

  /**
   * Returns an empty row when the manager reports the app as excluded; otherwise two equal-weight
   * columns, each an image with a centered caption, wired to MoreGamesClickListener and
   * GameHallClickListener.
   */
  private LinearLayout createMoreGamesRow() {
    LinearLayout rowLayout = new LinearLayout(context);
    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
    LayoutParams rowParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    rowParam.setMargins(spacingSmall, spacingMedium, spacingSmall, spacingSmall);
    rowParam.gravity = Gravity.CENTER_HORIZONTAL;
    rowLayout.setLayoutParams(rowParam);

    if (!GameBillingManager.isExcluded()) {
      LayoutParams innerParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      innerParam.weight = 1.0f;

      LinearLayout columnLayout = new LinearLayout(context);
      columnLayout.setOrientation(LinearLayout.VERTICAL);
      columnLayout.setGravity(Gravity.CENTER_HORIZONTAL);
      columnLayout.setLayoutParams(innerParam);
      
      ImageView moreGames = new ImageView(context);
      moreGames.setImageResource(ResourceUtil.getDrawableId("gc_more_game"));
      moreGames.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
      moreGames.setOnClickListener(new MoreGamesClickListener(this));

      columnLayout.addView(moreGames);
      columnLayout.addView(createStyledLabel(ResourceUtil.getStringOrEmpty("gc_billing_more"), SMALL_TEXT_SIZE, spacingSmall, 0, true, Color.BLACK));

      LinearLayout serviceLayout = new LinearLayout(context);
      serviceLayout.setOrientation(LinearLayout.VERTICAL);
      serviceLayout.setGravity(Gravity.CENTER_HORIZONTAL);
      serviceLayout.setLayoutParams(innerParam);
      
      ImageView gameHall = new ImageView(context);
      gameHall.setImageResource(ResourceUtil.getDrawableId("gc_gamehall"));
      gameHall.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
      gameHall.setOnClickListener(new GameHallClickListener(this));

      serviceLayout.addView(gameHall);
      serviceLayout.addView(createStyledLabel(ResourceUtil.getStringOrEmpty("gc_billing_gamehall"), SMALL_TEXT_SIZE, spacingSmall, 0, true, Color.BLACK));

      rowLayout.addView(columnLayout);
      rowLayout.addView(serviceLayout);
    }

    return rowLayout;
  }

  public void setPhoneInput(EditText phoneInput) {
    this.phoneInput = phoneInput;
  }

  public void setListener(RequestListener listener) {
    this.listener = listener;
  }

  /**
   * Puts the dialog into its busy state by disabling and greying the confirm button and close
   * icon, so confirmButton and cancelImage must already exist. submitPhoneNumber passes true for
   * the countdown; the SMS, order and code paths pass false for the handling text and animation.
   * Nothing here re-enables the controls.
   */
  private void setSendingState(boolean showCountdown) {
    confirmButton.setEnabled(false);
    confirmButton
        .setBackgroundResource(ResourceUtil.getDrawableId("gc_billing_unenabled"));
    cancelImage.setEnabled(false);
    cancelImage
        .setImageResource(ResourceUtil.getDrawableId("gc_billing_cancel_unenabled"));

    // A timer created earlier is started again; CountDownTimer.start begins again from the full
    // duration.
    if (showCountdown) {
      if (verifyCodeTimer != null) {
        verifyCodeTimer.start();
      } else {
        verifyCodeTimer = new VerifyCodeTimer(this, COUNTDOWN_TOTAL_MS, COUNTDOWN_INTERVAL_MS);
        verifyCodeTimer.start();
      }
    } else {
      // The handling text replaces the button label only on the false path; on the countdown path
      // the label is left to the timer.
      confirmButton.setText(ResourceUtil
          .getStringOrEmpty("gc_billing_dialog_handling"));

      if (handlingTimer != null) {
        handlingTimer.start();
      } else {
        handlingTimer = new HandlingDotsTimer(this, 4000, COUNTDOWN_INTERVAL_MS);
        handlingTimer.start();
      }

    }
  }

  public EditText getVerifyCodeInput() {
    return verifyCodeInput;
  }

  /**
   * Layout with title bar, logo, the more-games row, a centered requirement tip and the
   * back/reject action row.
   */
  public LinearLayout createRequireLayout() {
    layoutType = 5;
    LinearLayout rootLayout = createRootLayout();
    rootLayout.addView(createTitleBar());
    rootLayout.addView(createLogoView());
    rootLayout.addView(createMoreGamesRow());
    String requireTip = ResourceUtil.getStringOrEmpty("gc_billing_require");
    rootLayout.addView(createStyledLabel(requireTip, BODY_TEXT_SIZE, spacingLarge, spacingSmall, true, Color.BLACK));
    rootLayout.addView(createActionRow());
    return rootLayout;
  }

  public RequestListener getListener() {
    return listener;
  }

  public void setDialogType(int dialogType) {
    this.dialogType = dialogType;
  }

  /**
   * Scales dimensions and shows the no-network layout; it does not touch the mode, item or
   * listener.
   */
  public void showNoNetworkDialog(Context context) {
    this.context = context;
    applyDensityScale();
    setContentView(createNoNetworkLayout());
  }

  /**
   * Entry point for billing: sets context and mode, may remap the mode, stores the auto-send flag
   * and item suffix, and throws after dismissing when no charge item matches. Example: mode 0 on a
   * device that can send SMS stays 0; mode 2 becomes 1 when isCmwap is true and stays 2 otherwise.
   */
  public void showBilling(Context context, int dialogType,
      boolean autoSendEnabled, String id) {
    this.context = context;
    this.dialogType = dialogType;

    // An SMS dialog on a device that cannot send SMS, and any contact dialog, are switched to WAP
    // ordering (1) or phone-and-code entry (2), depending on isCmwap.
    if ((this.dialogType == 0 && !SmsUtil.canSendSms(context))
        || this.dialogType == 2) {
      setDialogType((GameBillingManager.isCmwap())
          ? 1 : 2);
    }
    this.autoSendEnabled = autoSendEnabled;
    this.billingIndex = id;

    // Validation comes before scaling and layout, so an unknown index never builds views.
    if (findBillingInfo(billingIndex) == null) {
      this.dismiss();
      throw new RuntimeException("Cannot find billing information for " + "billing index: " + billingIndex);
    }

    // Scales and reads orientation after the mode is settled, so checkBillingHistory builds with
    // the final sizes.
    applyDensityScale();

    checkBillingHistory();
  }

  /**
   * Stores the exit listener, scales, then shows the compact exit layout in landscape and the full
   * one in portrait.
   */
  public void showExitDialog(Context context, ExitListener exitListener) {
    this.context = context;

    this.exitListener = exitListener;

    applyDensityScale();
    LinearLayout contentLayout;

    if (isLandscape) {
      contentLayout = createCompactExitLayout();
    } else {
      contentLayout = createExitLayout();
    }

    setContentView(contentLayout);
  }

  public void setVerifyCodeInput(EditText verifyCodeInput) {
    this.verifyCodeInput = verifyCodeInput;
  }

  /**
   * When excluded, returns the require layout instead, which sets layoutType 5. Otherwise it
   * places the logo and more-games row side by side with weights 2 and 1, above the tip and action
   * row.
   */
  public LinearLayout createSimplePaymentLayout() {
    if (GameBillingManager.isExcluded()) {
      return createRequireLayout();
    }
    layoutType = 6;
    LinearLayout rootLayout = createRootLayout();
    
    LinearLayout middleLayout = new LinearLayout(context);
    LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    param.setMargins(0, spacingMedium, 0, spacingSmall);
    middleLayout.setLayoutParams(param);
    middleLayout.setOrientation(LinearLayout.HORIZONTAL);
    middleLayout.setGravity(Gravity.CENTER);

    LinearLayout logoView = createLogoView();
    LinearLayout gamesRow = createMoreGamesRow();

    LayoutParams logoParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    LayoutParams rowParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    // Both children use FILL_PARENT width, so the weights decide how the row's width is shared
    // between them.
    logoParam.weight = 2.0f;
    rowParam.weight = 1.0f;
    logoParam.setMargins(spacingLarge, 0, spacingLarge, 0);
    rowParam.setMargins(spacingLarge, 0, spacingLarge, 0);

    logoView.setLayoutParams(logoParam);
    gamesRow.setLayoutParams(rowParam);

    middleLayout.addView(logoView);
    middleLayout.addView(gamesRow);
    rootLayout.addView(createTitleBar());
    rootLayout.addView(middleLayout);

    String requireTip = ResourceUtil.getStringOrEmpty("gc_billing_require");
    rootLayout.addView(createStyledLabel(requireTip, BODY_TEXT_SIZE, spacingLarge, spacingSmall, true, Color.BLACK));

    rootLayout.addView(createActionRow());

    return rootLayout;
  }

  /**
   * Portrait exit layout: when excluded, a centered exit tip takes the place of the more-games
   * row; the exit button is last in both cases.
   */
  public LinearLayout createExitLayout() {
    layoutType = 7;
    LinearLayout rootLayout = createRootLayout();
    rootLayout.addView(createTitleBar());
    rootLayout.addView(createLogoView());

    if (GameBillingManager.isExcluded()) {
      String exitTip = ResourceUtil.getStringOrEmpty("gc_billing_exit_tip");
      rootLayout.addView(createStyledLabel(exitTip, TITLE_TEXT_SIZE, spacingLarge, spacingSmall, true, Color.BLACK));
    } else {
      rootLayout.addView(createMoreGamesRow());
    }

    rootLayout.addView(createExitButton());

    return rootLayout;
  }

  /**
   * When excluded it falls back to createExitLayout, which sets layoutType 7 instead of 8.
   */
  public LinearLayout createCompactExitLayout() {
    if (GameBillingManager.isExcluded()) {
      return createExitLayout();
    }
    layoutType = 8;
    LinearLayout rootLayout = createRootLayout();

    LinearLayout middleLayout = new LinearLayout(context);
    LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    param.setMargins(0, spacingMedium, 0, spacingMedium);
    middleLayout.setLayoutParams(param);
    middleLayout.setOrientation(LinearLayout.HORIZONTAL);
    middleLayout.setGravity(Gravity.CENTER);

    LinearLayout logoView = createLogoView();
    LinearLayout gamesRow = createMoreGamesRow();

    LayoutParams logoParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    LayoutParams rowParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    logoParam.weight = 2.0f;
    rowParam.weight = 1.0f;
    logoParam.setMargins(spacingLarge, 0, spacingLarge, 0);
    rowParam.setMargins(spacingLarge, 0, spacingLarge, 0);

    logoView.setLayoutParams(logoParam);
    gamesRow.setLayoutParams(rowParam);

    middleLayout.addView(logoView);
    middleLayout.addView(gamesRow);
    rootLayout.addView(createTitleBar());
    rootLayout.addView(middleLayout);
    rootLayout.addView(createExitButton());

    return rootLayout;
  }

  /**
   * Layout with the title bar, two centered tips and one confirm button leading to network
   * settings.
   */
  public LinearLayout createNoNetworkLayout() {
    layoutType = 11;
    LinearLayout outerLayout = createRootLayout();

    outerLayout.addView(createTitleBar());

    TextView tipText = createStyledLabel(ResourceUtil
        .getStringOrEmpty("gc_billing_no_network_tip"),
        BUTTON_TEXT_SIZE, spacingLarge, spacingTiny, true, Color.BLACK);
    outerLayout.addView(tipText);

    tipText = createStyledLabel(ResourceUtil.getStringOrEmpty("gc_billing_open_network_tip"),
        TITLE_TEXT_SIZE, spacingLarge, spacingMedium, true,
        Color.BLACK);
    outerLayout.addView(tipText);

    // A null listener first attaches ExitClickListener; the next two lines then replace the red
    // background with green and the listener with OpenSettingsClickListener, so the exit handler
    // never runs for this button.
    Button sureButton = createActionButton(buttonWidth, buttonHeight,
        ResourceUtil.getStringId("gc_billing_dialog_sure"), null);
    sureButton.setBackgroundResource(ResourceUtil.getDrawableId("gc_billing_green_selector"));
    sureButton.setOnClickListener(new OpenSettingsClickListener(this));
    outerLayout.addView(sureButton);

    return outerLayout;
  }
}
