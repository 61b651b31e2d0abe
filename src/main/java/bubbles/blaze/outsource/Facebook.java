package bubbles.blaze.outsource;

import android.content.ActivityNotFoundException;
import android.net.Uri;

import bubbles.blaze.R;
import bubbles.blaze.main.BubbleShooterOriginal;
import bubbles.blaze.tools.NativeMethodsExecutorManager;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Facebook {

	private FacebookSdk facebook;

	@SuppressWarnings("deprecation")
	private GameRequestDialog 				requestDialog;

	private List<String> 					publishPermissions = new ArrayList<String>();

	private final Object mLock = new Object();
	/**
	 * boolean flag that checks if Login already in Progress
	 */
	private boolean isInLoginProcess = true;

	private boolean isInSharingProgress = true;

	public native static void callBackFBLoginSuccess();
	public native static void callBackFBLoginFail();	
	
	/**
	 * Checks if AccessToken contains the publish permissions,
	 * if not, takes the user to the login procedure
	 */
	public static void CheckPublishPermissions() {
		// Runs on the UI thread because the login flow is started from the activity.
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BubbleShooterOriginal._activity.facebook._CheckPublishPermissions();
			}
		});
	}
	
	/**
	 * Returns the access token of the current user, returns empty string in case no one logged in 
	 * @return
	 */
	public static String GetAccessToken() {
		// Stays empty when the SDK is not initialized or there is no current token.
		String strToken = "";
		if (IsLoggedIn()) {
			strToken = AccessToken.getCurrentAccessToken().getToken();

			Logger.logmsg(Logger.NORTARIX_QA_LOGS, "qa_server_coins fb access token received");
		} else {
			Logger.logmsg(Logger.NORTARIX_QA_LOGS, "qa_server_coins fb not logged in, so there no any token");
		}
		return strToken;
	}
	
	/**
	 * returns the app ID of Facebook integration
	 * @return
	 */
	public static String GetAppId() {
		return BubbleShooterOriginal._activity.getResources().getString(R.string.fb_app_id);
	}
	
	/**
	 * Notifies the cross promotion when there is a connection and the SDK is initialized
	 */
	public static void InviteFriends() {
		// Only notifies the cross-promotion; no invite dialog is opened here.
		if (BubbleShooterOriginal.HasInternetConnection()) {
			if (BubbleShooterOriginal._activity.facebook.checkIfSdkInitilaized() == false) return;
			CrossPromotion.nativeOpened();
		}
	}
	
	/**
	 * Checks if user is logged-in
	 * @return is logged-in
	 */
	public static boolean IsLoggedIn() {
		// Checks initialization first, so without an initialized SDK the user counts as logged
		// out.
		return FacebookSdk.isInitialized() && AccessToken.getCurrentAccessToken() != null;
	}
	
	/**
	 * Method that logs-in a user with the given permissions
	 * @param permissions - a string contains the permissions
	 */
	public static void Login(final String permissions) {
		try {
			if (BubbleShooterOriginal._activity.facebook.checkIfSdkInitilaized() == false) return;

			BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CrossPromotion.nativeOpened();
					BubbleShooterOriginal._activity.facebook._Login(permissions);
				}
			});
		} catch (ActivityNotFoundException e) {
		}
	}
	
	/**
	 * performs facebook logout
	 * @return false if the logout failed
	 */
	public static boolean Logout() {
		try {
			// Being already logged out counts as success; false is returned only when an exception
			// is thrown.
			if(IsLoggedIn() == false) return true;
			if (AccessToken.getCurrentAccessToken() != null && LoginManager.getInstance() != null) {
				LoginManager.getInstance().logOut();
			}
			return true;
		}
		catch (Exception e) {}
		return false;
	}
	
	/**
	 * opens the share dialog with a link to the store page
	 * @param strTitle
	 * @param strDesc
	 * @param strLink
	 * @param strImageUrl
	 * @param strCaption
	 * @param strHashtag
	 */
	public static void ShareOnFacebook(final String strTitle, final String strDesc, final String strLink, final String strImageUrl, final String strCaption, final String strHashtag) {
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Without a connection or a share dialog nothing happens, and the caller is not
				// told.
				if (BubbleShooterOriginal.HasInternetConnection()) {
					if (ShareDialog.canShow(ShareLinkContent.class)) {
						// share
						CrossPromotion.nativeOpened();
						// Only the title and description are used; the link always points at the
						// fixed store page. For example, "Win" and "Play" become the quote "Win
						// \nPlay".
						new ShareDialog(BubbleShooterOriginal._activity).show(new ShareLinkContent.Builder()
								.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=bubbles.blaze"))
								.setQuote(strTitle + " " + " \n" + strDesc)
								.build());
					}
				}
			}
		});
	}


	@SuppressWarnings("deprecation")
	
	private void _CheckPublishPermissions() {
		if (BubbleShooterOriginal._activity.facebook.checkIfSdkInitilaized() == false) return;
		if (AccessToken.getCurrentAccessToken() == null) return;
		if (BubbleShooterOriginal.HasInternetConnection() == false) return;
		// Returns when publish_actions is already granted, so the login screen only opens when it
		// is missing.
		if (AccessToken.getCurrentAccessToken().getPermissions().containsAll(Arrays.asList("publish_actions"))) return;

		CrossPromotion.nativeOpened();

		// Callback registration
		LoginManager.getInstance().registerCallback(BubbleShooterOriginal.callbackManager, new FacebookCallback<LoginResult>()
		{
			@Override
			public void onSuccess(LoginResult loginResult)
			{
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException exception)
			{
			}
		});

		LoginManager.getInstance().logInWithPublishPermissions(BubbleShooterOriginal._activity, Arrays.asList("publish_actions"));
	}

	/**
	 * Splits the permissions into read and publish ones and starts the Facebook login with the read ones
	 */
	private void _Login(String permissions) {
		// Splits on exactly ", ", so "email, publish_x" gives two entries but "email,publish_x"
		// stays one entry.
		List<String> permissionList = Arrays.asList(permissions.split(", "));

		List<String> readPermissions = new ArrayList<String>();
		for (String permission: permissionList) {
			// Any entry containing "publish" goes to the publishPermissions field, which keeps
			// entries from earlier calls; only readPermissions reach the login request.
			if (permission.contains("publish")) {
				publishPermissions.add(permission);
			}
			else {
				readPermissions.add(permission);
			}
		}

		// If a token already exists, no login starts and neither native callback is queued.
		if (AccessToken.getCurrentAccessToken() == null) {

			// Re-armed before each attempt so that exactly one of success or fail is reported per
			// login.
			isInLoginProcess = true;

			LoginManager.getInstance().registerCallback(BubbleShooterOriginal.callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					synchronized (mLock) {
						if (true == isInLoginProcess) {
							isInLoginProcess = false;
							// The method name is looked up by string, so it must match the native
							// declaration above.
							NativeMethodsExecutorManager.addToQueue(Facebook.class.getName(), "callBackFBLoginSuccess", null, null);
						}
					}

				}

				@Override
				public void onCancel() {

					if (true == isInLoginProcess) {
						isInLoginProcess = false;

						// When the native side is not loaded, the failure is consumed without
						// being reported.
						if (BubbleShooterOriginal.isCocos2dxLoaded) {
							BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									NativeMethodsExecutorManager.addToQueue(Facebook.class.getName(),
											"callBackFBLoginFail", null, null);
								}

							});
						}
					}
				}

				@Override
				public void onError(FacebookException exception)
				{
					if (true == isInLoginProcess) {
						isInLoginProcess = false;
						if (BubbleShooterOriginal.isCocos2dxLoaded) {
							BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									NativeMethodsExecutorManager.addToQueue(Facebook.class.getName(),
											"callBackFBLoginFail", null, null);
								}

							});
						}
					}
				}
			});

			LoginManager.getInstance().logInWithReadPermissions(BubbleShooterOriginal._activity, readPermissions);
		}
	}

	public boolean checkIfSdkInitilaized() {
		return FacebookSdk.isInitialized();
	}
	
}
