/*
 * Runs the mobile data recharge screen. The user types, picks or reuses a phone number, which the
 * text watcher reformats with spaces. Each valid number starts a number attribution request, and
 * its success response fills in the province and the package list. Choosing a package sets the
 * shown price, and the recharge button checks login, saves the number to the local history,
 * creates an order and opens its pay page for a result. The grid reads flowPackageList and
 * selectedPackageIndex, so every refill of that list has to keep the index in range.
 */
package com.obtatec.wallet.components.activities;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.AmigoPayer.MyPayCallback;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.constants.ActionCode;
import com.obtatec.wallet.constants.BiPageIds;
import com.obtatec.wallet.bean.dao.ContactBean;
import com.obtatec.wallet.bean.request.NumberAttributionRequest;
import com.obtatec.wallet.bean.request.WapOrderRequest;
import com.obtatec.wallet.bean.request.WapOrderRequest.WapOrderRequestBody;
import com.obtatec.wallet.bean.response.FlowRechargeRecordResponse;
import com.obtatec.wallet.bean.response.NumberAttributionResponse;
import com.obtatec.wallet.bean.response.NumberAttributionResponse.NumberAttributionResponseBody;
import com.obtatec.wallet.bean.response.NumberAttributionResponse.NumberAttributionResponseBody.NumberAttributionResponseBodyFlowPackage;
import com.obtatec.wallet.bean.response.WapOrderResponse;
import com.obtatec.wallet.business.RequestCallback;
import com.obtatec.wallet.components.activities.adapter.ContactTelAdapter;
import com.obtatec.wallet.components.activities.adapter.FlowPackageListAdapter;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.exception.BaseException;
import com.obtatec.wallet.exception.InitException;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 流量充值页面
 * 
 */
public class FlowRechargeActivity extends AbsBaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	
	/**
	 * Visible only while the trimmed input is non-empty; updateClearButton keeps this in step
	 * after each change of the number.
	 */
	private ImageButton clearInputButton;
	
	/**
	 * Full package list from the latest attribution response, replaced whole by setFlowPackages;
	 * flowPackageList holds only the part of it that is shown.
	 */
	private List<NumberAttributionResponseBodyFlowPackage> mOrderResponseBodyFlowPackageList = new ArrayList<NumberAttributionResponseBodyFlowPackage>();
	
	/**
	 * Packages bound to the grid; selectedPackageIndex, prepareOrder and submitRecharge all index
	 * into this list.
	 */
	List<NumberAttributionResponseBodyFlowPackage> flowPackageList = new ArrayList<NumberAttributionResponseBodyFlowPackage>();

	ImageButton selectContactButton;
	AutoCompleteTextView phoneInput;
	TextView attributionView;
	TextView contactNameView;
	private TextView extendView;
	private GridView packageGrid;
	private FlowPackageListAdapter packageAdapter;
	private TextView priceView;
	Button rechargeButton;
	private AmigoPayer mAmigoPayer;
	private ContactTelAdapter contactAdapter;
	private List<ContactBean> mContactBeanList = new ArrayList<ContactBean>();
	/**
	 * Serves both as the fallback selection and, multiplied by 3, as the collapsed grid length of
	 * 6 packages.
	 */
	private final int defaultPackageIndex = 2;
	
	/**
	 * Starts at the default so that the third placeholder package is highlighted when the grid is
	 * first built.
	 */
	int selectedPackageIndex = defaultPackageIndex;
	private MyPayCallback payCallback;
	static final String TAG = CommonUtil.getTag(FlowRechargeActivity.class);

	@Override
	protected void initData() throws InitException {
		mAmigoPayer = new AmigoPayer(mActivity);
		// The callback is an inner class of AmigoPayer, so mAmigoPayer must exist before it;
		// success toasts and closes the screen, and cancel does nothing.
		payCallback = mAmigoPayer.new MyPayCallback() {

			@Override
			public void onPaySuccess() {
				customToast.showToastLong(R.string.wallet_recharge_success_result);
				mActivity.finish();
			}

			@Override
			public void onPayCancel() {
			}

			@Override
			public void onPayFail(String errorCode, String errorMessage) {
				// The error code and message passed in are not shown; the user sees the generic
				// request failure text.
				customToast.showToastShort(R.string.wallet_request_fail_msg);
			}
		};
	}

	@Override
	protected void initView() throws BaseException {
		setContentView(R.layout.wallet_flow_recharge_activity);
		setTitleResource(R.string.wallet_recharge_flow_title);
		phoneInput = (AutoCompleteTextView) findViewById(R.id.wallet_show_contact_tel);
		packageGrid = (GridView) findViewById(R.id.wallet_flow_services_list_gridView);
		priceView = (TextView) findViewById(R.id.wallet_flow_recharge_id);
		contactNameView = (TextView) findViewById(R.id.wallet_show_contact_name);
		selectContactButton = (ImageButton) findViewById(R.id.wallet_select_contact);
		clearInputButton = (ImageButton) findViewById(R.id.wallet_flow_recharge_clear_input);
		attributionView = (TextView) findViewById(R.id.wallet_number_attribution);
		extendView = (TextView) findViewById(R.id.wallet_flow_services_extend);
		rechargeButton = (Button) findViewById(R.id.wallet_flow_recharge_button);
		// Fills the price template with an empty value so the price line has its label before any
		// package is picked.
		setPrice("");
		// The adapter is built on mContactBeanList, which reloadContactHistory clears and refills
		// in place before notifying it.
		contactAdapter = new ContactTelAdapter(mActivity, mContactBeanList,10);
		phoneInput.setAdapter(contactAdapter);
		// A threshold of 0 together with the touch listener below lets the history dropdown open
		// on a tap, with no typing.
		phoneInput.setThreshold(0);
		phoneInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					phoneInput.showDropDown();
				}
				// Returning false leaves the touch to the view's normal handling, so focus and
				// cursor placement still work.
				return false;
			}
		});
		// The activity listens to both the dropdown and the package grid; onItemClick tells them
		// apart by the parent view.
		phoneInput.setOnItemClickListener(this);
		extendView.setOnClickListener(this);
		packageGrid.setOnItemClickListener(this);
		selectContactButton.setOnClickListener(this);
		clearInputButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		// From here on, every edit of the number runs mTextWatcher.
		addPhoneWatcher();
	}

	@Override
	protected void onViewReady() {
		// Placeholder packages with empty prices fill the grid until an attribution response
		// replaces them; names and IDs are paired by index, so both arrays must have the same
		// length.
		String[] packageNames = new String[] { "30M", "70M", "150M", "500M",
				"1G", "2G" };
		String[] flowIds = new String[] { "11", "12", "13", "18", "19", "20" };
		for (int i = 0; i < packageNames.length; i++) {
			NumberAttributionResponseBodyFlowPackage bodyFlowPackage = new NumberAttributionResponseBodyFlowPackage();
			bodyFlowPackage.setFlowPackageName(packageNames[i]);
			bodyFlowPackage.setFlowPackageDefaultPrice("");
			bodyFlowPackage.setFlowPackageId(flowIds[i]);
			bodyFlowPackage.setFlowPackagePreferentialPrice("");
			flowPackageList.add(bodyFlowPackage);
		}
		packageAdapter = new FlowPackageListAdapter(mActivity, flowPackageList);
		packageGrid.setAdapter(packageAdapter);
		packageAdapter.updateUI(selectedPackageIndex);
		// May prefill a number, and setPhoneNumber then starts the contact and attribution
		// lookups.
		reloadContactHistory();
		trackEvent(ActionCode.FLOW_RECHARGE_PAGE);
	}

	final void updateClearButton() {
		String tel = phoneInput.getText().toString().trim();
		if (CommonUtil.isNull(tel)) {
			clearInputButton.setVisibility(View.INVISIBLE);
		} else {
			clearInputButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Strips spaces before validating, so a formatted "138 1234 5678" is checked as "13812345678";
	 * shows a toast and returns false for empty or invalid input, and most actions stop on false.
	 */
	private boolean checkPhoneValid() {
		String phone = stripSpaces(phoneInput.getText().toString());
		if (CommonUtil.isNull(phone)) {
			customToast.showToastShort(R.string.wallet_first_select_contact);
			return false;
		} else if (!CommonUtil.isPhoneNumber(phone)) {
			customToast.showToastShort(R.string.wallet_tel_error);
			return false;
		} else {
			return true;
		}
	}

	final void addPhoneWatcher() {
		phoneInput.addTextChangedListener(mTextWatcher);
	}

	final void removePhoneWatcher() {
		phoneInput.removeTextChangedListener(mTextWatcher);
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reformat the typed number without re-entering this watcher
			String phoneNumber = stripSpaces(s.toString());
			// setText would fire afterTextChanged again, so the watcher is detached for the
			// rewrite and attached again after it.
			removePhoneWatcher();
			phoneInput.setText(formatNumber(phoneNumber));
			// Puts the cursor back at the end of the rewritten text so typing continues where it
			// was.
			phoneInput.setSelection(phoneInput.length());
			addPhoneWatcher();
			updateClearButton();
			// Province and name are cleared on every edit and are filled again only when a lookup
			// for a complete valid number returns.
			setAttribution("");
			setContactName("");
			// The space-stripped digits are what gets sent to the server.
			if (CommonUtil.isPhoneNumber(phoneNumber)) {
				queryNumberAttribution(phoneNumber);
			}
		}
	};

	/**
	 * Puts a space before index 3 and index 7, so "13812345678" becomes "138 1234 5678"; input
	 * shorter than 4 gets no space, and input past 11 digits gets no more. The caller must pass
	 * stripped text, or existing spaces end up next to the new ones.
	 */
	final String formatNumber(String number) {
		int length = number.length();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < length; i++) {
			if (i == 3 || i == 7) {
				builder.append(" ");
			}
			builder.append(number.charAt(i));
		}
		return builder.toString();
	}

	/**
	 * For empty input the watcher stays attached, so setText("") runs afterTextChanged, which
	 * clears province, name and the clear button; for a number the watcher is suppressed and the
	 * lookups start here instead.
	 */
	private void setPhoneNumber(String phoneNumber) {
		if (CommonUtil.isNull(phoneNumber)) {
			phoneInput.setText("");
		} else {
			String formatNumber = formatNumber(phoneNumber);
			removePhoneWatcher();
			phoneInput.setText(formatNumber);
			phoneInput.setSelection(phoneInput.length());
			addPhoneWatcher();
			updateClearButton();
			if (checkPhoneValid()) {
				queryContactName(phoneNumber);
				queryNumberAttribution(phoneNumber);
			}

		}
	}

	/**
	 * Shows the province text from a response or a history entry; an empty string clears it.
	 */
	final void setAttribution(String number) {
		attributionView.setText(number);
	}

	final void setContactName(String name) {
		if (CommonUtil.isNull(name)) {
			name = "";
		}
		contactNameView.setText(name);
	}

	/**
	 * Selects the package saved with this number in the history; if none matches, it selects the
	 * default index, or the last index when the list is shorter. For example, with 2 packages the
	 * choice is index 1, and an empty list gives -1 and skips the update.
	 */
	final void refreshSelectedPackage() {
		try {
			if (checkPhoneValid()) {
				ContactBean bean = findContactByPhone();
				int size = flowPackageList.size();
				boolean foundPackage = false;
				for (int i = 0; i < size; i++) {
					if (flowPackageList.get(i).getFlowPackageId()
							.equals(bean.getFlowPackageId())) {
						selectedPackageIndex = i;
						foundPackage = true;
						break;
					}
				}
				if (!foundPackage) {
					if (size - 1 >= defaultPackageIndex) {
						selectedPackageIndex = defaultPackageIndex;
					} else {
						selectedPackageIndex = size - 1;
					}
				}
				if (selectedPackageIndex >= 0) {
					// The price changes only when the package has a preferential price; otherwise
					// the previous price text stays.
					if (CommonUtil.isNotNull(flowPackageList.get(selectedPackageIndex)
							.getFlowPackagePreferentialPrice())) {
						setPrice(flowPackageList.get(selectedPackageIndex)
								.getFlowPackagePreferentialPrice());
					}
					packageAdapter.updateUI(selectedPackageIndex);
				}
			}
		} catch (Exception e) {
			// Any exception while matching disables recharge; only a later successful attribution
			// response enables it again.
			LogUtil.e(TAG,"e:"+e.toString()+",mFlowRechargeBtn.setEnabled(false)");
			rechargeButton.setEnabled(false);
			e.printStackTrace();
		}
	}

	/**
	 * The price is placed into an HTML string resource and rendered as styled text.
	 */
	final void setPrice(String price) {
		CharSequence result = Html.fromHtml(getString(
				R.string.wallet_flow_package_price, price));
		priceView.setText(result);
	}

	/**
	 * Collapsed mode keeps the first defaultPackageIndex * 3 = 6 entries and extended mode keeps
	 * all of them; with 9 packages, the collapsed grid shows 6.
	 */
	private void updatePackageList(boolean extend) {
		flowPackageList.clear();
		for (int i = 0; i < mOrderResponseBodyFlowPackageList.size(); i++) {
			if (extend || i < defaultPackageIndex * 3) {
				flowPackageList.add(mOrderResponseBodyFlowPackageList.get(i));
			}
		}
		// The extend toggle is always made visible here; setFlowPackages hides it again when there
		// are no more than 6 packages.
		packageAdapter.notifyDataSetChanged();
		extendView.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks the number up through the contacts PhoneLookup filter URI, with the number
	 * URI-encoded; returns the "not a contact" text when the cursor is null or has no row.
	 */
	final String queryContactName(String number) {
		String name = getString(R.string.wallet_flow_recharge_not_contact);
		Uri ctu = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));
		Cursor cursor = getContentResolver().query(ctu,
				new String[] { "display_name" }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				name = cursor.getString(cursor
						.getColumnIndex("display_name"));
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return name;
	}

	/**
	 * Recharge is disabled before the request and enabled only on the "00000" success code, so a
	 * failed lookup leaves the button off; the soft keyboard is hidden while the request runs.
	 */
	final void queryNumberAttribution(String number) {
		NumberAttributionRequest request = new NumberAttributionRequest();
		request.getBody().setPhone_no(number);
		RequestCallback<NumberAttributionResponse> responseCallback = new RequestCallback<NumberAttributionResponse>() {

			@Override
			public void onRequestComplete(NumberAttributionResponse response) {
				String respCode = response.getHeader().getRsp_code();
				// On success: set the province, load the packages, fall back to the contacts name
				// when the history entry has none, and then reselect the package.
				if ("00000".equals(respCode)) {
					rechargeButton.setEnabled(true);
					NumberAttributionResponseBody body = response.getBody();
					setAttribution(body.getProvince_name());
					setFlowPackages(body.getFlowPackageList());
					ContactBean bean = findContactByPhone();
					if (CommonUtil.isNull(bean.getName())) {
						String contactName = queryContactName(response.getBody()
								.getPhone_no());
						if (CommonUtil.isNotNull(contactName)) {
							setContactName(contactName);
						}
					}
					refreshSelectedPackage();
				} else {
					// "-1" means the number's region is unknown; otherwise the server's
					// description is shown, or the generic failure text when it is empty.
					if ("-1".equals(respCode)) {
						customToast.showToastShort(R.string.wallet_attribution_place_unknow);
					} else if (CommonUtil.isNotNull(response.getHeader()
							.getRsp_desc())) {
						customToast.showToastLong(response.getHeader()
								.getRsp_desc());
					} else {
						customToast
								.showToastShort(R.string.wallet_request_fail_msg);
					}
				}
			}

			@Override
			public void onRequestReady() {
			}

		};
		rechargeButton.setEnabled(false);
		CommonUtil.hideSoftInput(mActivity);
		dataManager.request(mActivity, request, responseCallback);
	}

	/**
	 * Removes only ASCII spaces, which are the only separator that formatNumber adds.
	 */
	final String stripSpaces(String string) {
		return string.replace(" ", "");
	}

	/**
	 * Without contacts permission this only shows a tip naming the missing permission and does not
	 * open the picker.
	 */
	private void pickContact() {
		trackEvent(ActionCode.SELECT_CONTACT_CLICK);
		if (!CommonUtil.hasPermission(mActivity,Manifest.permission.READ_CONTACTS)) {
			customToast.showToastShort(getString(R.string.wallet_no_permission_tip,Manifest.permission.READ_CONTACTS));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		// The phone content type makes the picker return a phone data row; request code 10 is
		// matched in onActivityResult.
		intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
		startActivityForResult(intent, 10);
	}

	/**
	 * setPhoneNumber("") already clears province and name through the watcher; the explicit calls
	 * repeat that, and then the keyboard is opened on the input.
	 */
	private void clearInput() {
		setPhoneNumber("");
		setAttribution("");
		setContactName("");
		phoneInput.requestFocus();
		CommonUtil.showSoftInput(mActivity, phoneInput);
	}

	private void setExtendVisible(boolean visible) {
		extendView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	private void toggleExtend() {
		if (checkPhoneValid()) {
			// The label text itself stores the state: "open" means collapsed, so a tap extends the
			// list, and any other label collapses it.
			if (getString(R.string.wallet_open).equals(extendView.getText())) {
				extendView.setText(R.string.wallet_close);
				updatePackageList(true);
			} else {
				extendView.setText(R.string.wallet_open);
				updatePackageList(false);
				// After collapsing, a selection beyond the 6 visible entries would index past the
				// list, so a new package is picked.
				if (selectedPackageIndex >= flowPackageList.size()) {
					refreshSelectedPackage();
				}
			}
		}
	}
	/**
	 * Checks run in order: valid number, a price is shown, login. When not logged in, only the
	 * button path (quickBuy false) starts login with request code 11; otherwise it returns without
	 * a message.
	 */
	private void submitRecharge(boolean quickBuy) {
		if (checkPhoneValid()) {
			CharSequence price = priceView.getText();
			if (CommonUtil.isNull(price)) {
				customToast
						.showToastShort(R.string.wallet_first_select_flow_package);
				return;
			} else if (!mAccountForLocal.isAccountLogin(entranceCode)) {
				if (!quickBuy) {
					mAccountForLocal.startLogin(mActivity, getIntent(),
							entranceCode, 11);
					customToast.showToastLong(R.string.wallet_please_login_account);
				}
				return;
			}
			// The payer is the logged-in account's number, while destPhone is the number being
			// recharged.
			String phone = CommonUtil.getAccountInfo(mAccountForLocal, AccountKeys.PHONE_NUMBER);
			String destPhone = stripSpaces(phoneInput.getText().toString());
			String proId = flowPackageList.get(selectedPackageIndex).getFlowPackageId();
			// Shows the progress dialog and saves the history entry before the order request is
			// sent, so the entry is kept even when order creation fails.
			prepareOrder();
			WapOrderRequest request = new WapOrderRequest();
			WapOrderRequestBody body = new WapOrderRequestBody();
			body.setProd_id(proId);
			body.setPhone_no(phone);
			body.setCharge_phone_no(destPhone);
			// Optional BI values playerId and UID are copied as strings only when they are
			// present.
			Map otherBiInfo = mAccountForLocal.getBIInfo(entranceCode);
			if(GnCommonUtil.isNotNull(otherBiInfo)) {
			    if(GnCommonUtil.isNotNull(otherBiInfo.get("playerId"))) {
		             body.setPlayer_id(otherBiInfo.get("playerId").toString());
		        }
			    if(GnCommonUtil.isNotNull(otherBiInfo.get("UID"))) {
	                 body.setUser_id(otherBiInfo.get("UID").toString());
	            }
			}
			request.setBody(body);
			RequestCallback<WapOrderResponse> responseCallback = new RequestCallback<WapOrderResponse>() {

				@Override
				public void onRequestComplete(WapOrderResponse response) {
					String respCode = response.getHeader().getRsp_code();
					// Closes the dialog opened in prepareOrder on every response, before the code
					// is checked.
					dismissProgressDialog();
					if ("00000".equals(respCode)) {// 生成订单成功
						// Reloading the history also sets the input to the first history entry.
						reloadContactHistory();
						pay(mAmigoPayer, payCallback, response.getBody().getWap_pay_url(), destPhone);
					} else {
						customToast
								.showToastLong(R.string.wallet_create_order_err);
					}
				}

				@Override
				public void onRequestReady() {
				}
			};
			dataManager.request(mActivity, request, responseCallback);
		}

	}

	/** Keeps the number in the history before the order is made, and shows the progress. */
	private void prepareOrder() {
		showProgressDialog();
		ContactBean bean = new ContactBean();
		bean.setName(contactNameView.getText().toString());
		bean.setPhoneNumber(stripSpaces(phoneInput.getText().toString()));
		bean.setProvName(attributionView.getText().toString());
		bean.setFlowPackageId(flowPackageList.get(selectedPackageIndex).getFlowPackageId());
		mWalletSharedPreferences.saveContact(bean);
	}

	/** Opens the order's pay page; its success comes back as result 9001 of request 20002. */
	private void pay(AmigoPayer payer, MyPayCallback callback, String wapPayUrl, String destPhone) {
		// An empty pay URL is reported through the pay failure callback instead of opening a page.
		if (CommonUtil.isNull(wapPayUrl)) {
			callback.onPayFail("", getString(R.string.wallet_create_order_err));
		} else {
			// The page title is the screen title followed by the destination number; request code
			// 20002 is checked in onActivityResult.
			WebViewActivity.launchForResult(mActivity, wapPayUrl, getString(R.string.wallet_recharge_flow_title) + " " + destPhone, 20002);
		}
	}

	/**
	 * Looks up the history using the input exactly as displayed, spaces included.
	 */
	final ContactBean findContactByPhone() {
		return mWalletSharedPreferences.findContact(phoneInput.getText().toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid clicks need a valid number; the price falls back to empty when the package has no
		// preferential price.
		if (parent == packageGrid) {
			if (checkPhoneValid()) {
				selectedPackageIndex = position;
				if (CommonUtil.isNotNull(flowPackageList.get(position)
						.getFlowPackagePreferentialPrice())) {
					setPrice(flowPackageList.get(position)
							.getFlowPackagePreferentialPrice());
				} else {
					setPrice("");
				}
				packageAdapter.updateUI(selectedPackageIndex);
				trackEventWithParams(ActionCode.FLOW_PACKAGE_CLICK,BiPageIds.FLOW_RECHARGE[0],flowPackageList.get(position).getFlowPackageId());
			}
		} else {
			// The dropdown entry whose phone number equals the "clear all" text is the extra row
			// appended by reloadContactHistory.
			ContactBean bean = (ContactBean) parent.getItemAtPosition(position);
			if (!CommonUtil.isNull(bean)) {
				if (getString(R.string.wallet_clear_all_data).equals(
						bean.getPhoneNumber())) {
					mWalletSharedPreferences.clearContactHistory();
					setPhoneNumber("");
					reloadContactHistory();
				} else {
					// The name is set first; setPhoneNumber with a non-empty number suppresses the
					// watcher, so the name is not cleared afterwards.
					setContactName(bean.getName());
					setPhoneNumber(bean.getPhoneNumber());
					setAttribution(bean.getProvName());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallet_flow_recharge_clear_input:
			clearInput();
			break;
		case R.id.wallet_select_contact:
			pickContact();
			break;
		case R.id.wallet_flow_services_extend:
			toggleExtend();
			break;
		case R.id.wallet_flow_recharge_button:
			trackEvent(ActionCode.RECHARGE_BUTTON_CLICK);
			submitRecharge(false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the "number" column, falling back to "data1"; the name is optional.
		if (requestCode == 10) {// 联系人
			if (!CommonUtil.isNull(data)) {
				Uri uri = data.getData();
				if (!CommonUtil.isNull(uri)) {
					Cursor contactCursor = getContentResolver().query(uri, null, null,
							null, null);
					if (contactCursor != null) {
						String phone = ""; 
						String name = "";
						try {
							// A failed read leaves phone empty, and the finally block closes the
							// cursor either way.
							contactCursor.moveToFirst();
							int phoneColumnIndex = contactCursor
									.getColumnIndex("number");
							if (phoneColumnIndex == -1) {
								phoneColumnIndex = contactCursor
										.getColumnIndex("data1");
							}
							phone = contactCursor.getString(phoneColumnIndex);
							int nameColumnIndex = contactCursor
									.getColumnIndex("display_name");
							if (nameColumnIndex != -1) {
								name = contactCursor.getString(nameColumnIndex);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							contactCursor.close();
						}
						// setPhoneNumber starts the lookups for the picked number; the name is
						// applied after it.
						LogUtil.d(TAG, "number=" + phone + ", name=" + name);
						setAttribution("");
						setPhoneNumber(phone);
						setContactName(name);
					}
				}
			}
		} else if (requestCode == 20002) {
			// Only result 9001 counts as success, and it is handled like onPaySuccess; any other
			// result keeps the screen open.
			if (9001 == resultCode) {
				customToast.showToastLong(R.string.wallet_recharge_success_result);
				mActivity.finish();
			}
		}
	}

	/**
	 * Replaces the full list, collapses the grid to at most 6 entries, and shows the extend toggle
	 * only when more than 6 packages exist.
	 */
	final void setFlowPackages(
			List<NumberAttributionResponseBodyFlowPackage> response) {
		mOrderResponseBodyFlowPackageList = response;
		updatePackageList(false);
		// For example, 6 packages hide the toggle and 7 show it.
		setExtendVisible(mOrderResponseBodyFlowPackageList.size() > defaultPackageIndex * 3);
	}

	/**
	 * Rebuilds the dropdown from the saved history; when the history is empty, the account's own
	 * number is used instead, if it has one.
	 */
	private void reloadContactHistory() {
		mContactBeanList.clear();
		mContactBeanList.addAll(mWalletSharedPreferences.getContactHistory());
		// A "clear all" row is appended only when there is history, and the first entry prefills
		// the input, name and province.
		if (mContactBeanList.size() > 0) {
			ContactBean bean = new ContactBean();
			bean.setPhoneNumber(getString(R.string.wallet_clear_all_data));
			mContactBeanList.add(bean);
			setPhoneNumber(mContactBeanList.get(0).getPhoneNumber());
			setContactName(queryContactName(mContactBeanList.get(0)
					.getPhoneNumber()));
			setAttribution(mContactBeanList.get(0).getProvName());
		} else {//设置本机号码
			String phone = CommonUtil.getAccountInfo(mAccountForLocal, AccountKeys.PHONE_NUMBER);
			if (CommonUtil.isNotNull(phone)) {
				setPhoneNumber(phone);
			}

		}
		contactAdapter.notifyDataSetChanged();
		// Delayed by 100 ms so that focus and cursor placement apply after the prefilled text has
		// been laid out.
		GlobalApp.getInstance().getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				phoneInput.requestFocus();
				phoneInput.setSelection(phoneInput.length());
			}
		}, 100);
	}
	
	/*** 流量充值记录回调接口*/
	private RequestCallback<FlowRechargeRecordResponse> rechargeRecordCallback = new RequestCallback<FlowRechargeRecordResponse>() {
		
		@Override
		public void onRequestComplete(FlowRechargeRecordResponse response) {
		}
 
		@Override
		public void onRequestReady() {
		}
	};
	
}
