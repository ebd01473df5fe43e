/*
 * Exercises the profile, settings, update, web page, signing QR code, coupon scanning, ID-card
 * recognition and developer input screens, each test on a backend started before it and stopped
 * after. Tests log in through AppHost, reach a screen by clicks, and play the outside parts
 * themselves. The gallery and camera parts write real image files, the download manager part
 * fetches the published package and broadcasts completion, and the scanner part injects a decoded
 * text into its callback. Results are checked in the backend store's JSON, in AppPreferences, in
 * started intents, and in toasts and dialogs. Native graphics mode gives real bitmap pixels, which
 * the picture files and the QR decoding need.
 */
package com.garrolor.ui.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolor.AppHost;
import com.garrolor.R;
import com.garrolor.app.MyApp;
import com.garrolor.backend.BackendServer;
import com.garrolor.preference.AppPreferences;
import com.garrolor.test.ui.activity.bankaccountinput.TestBankAccountInputActivity;
import com.garrolor.ui.activity.aboutapp.AboutAppActivity;
import com.garrolor.ui.activity.examination.ExaminationJobTest;
import com.garrolor.ui.activity.myinfo.MyInfoActivity;
import com.garrolor.ui.activity.scanqr.ScanCouponQRCodeActivity;
import com.garrolor.ui.activity.start.LoginPage;
import com.garrolor.ui.activity.webview.WebViewActivity;
import com.garrolor.ui.qrcode.MyQrCodeSigningActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.Callable;

/** The profile, settings, update, web page, QR code, ID-card and developer-screen jobs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppHost.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The shown dialog holds a text that starts with the given one. */
    private static Callable<Boolean> dialogShows(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns false while no dialog has been shown or the latest one is no longer
                // showing, so the wait keeps going.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog == null || !dialog.isShowing()) {
                    return false;
                }
                for (String shown : AppHost.visibleTexts(dialog.getWindow().getDecorView())) {
                    // A prefix match lets callers give just the start of a longer message, as the
                    // version dialogs do.
                    if (shown.startsWith(text)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private static void grant(String permission) {
        // Grants the permission on the application's shadow, so the app's later check finds it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** A picture of one colour, written as the gallery or the camera would. */
    private static File picture(File file, int colour, Bitmap.CompressFormat format) throws Exception {
        // A small 64×40 ARGB bitmap filled with one colour. The quality of 90 matters only for
        // JPEG, since PNG is lossless and ignores it.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Creates the parent folders, since a camera output path may point into a folder that does
        // not exist yet.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(format, 90, out);
        out.close();
        return file;
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private JsonObject user(int id) {
        // Searches by userid in order and returns null when none matches, so a caller reading a
        // field then fails on the null.
        for (JsonElement e : server.store().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userid").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private byte[] storedFile(String path) {
        // The store keeps uploaded files as Base64 strings keyed by path; decoding gives the raw
        // bytes to compare with the file on disk.
        return Base64.getDecoder().decode(server.store().getAsJsonObject("files").get(path).getAsString());
    }

    @Test
    public void newAvatarIsUploadedAndSaved() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(R.id.myInfoShowView).performClick();
        // The profile screen must show the logged-in doctor's name and phone.
        final Activity info = AppHost.follow();
        assertEquals("张医生", ((TextView) info.findViewById(R.id.nameTV)).getText().toString());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.phoneTV)).getText().toString());

        // Granted before the tap so that the icon starts the picker directly, which the next
        // assertion expects as ACTION_PICK.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.iconTab).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = picture(new File(info.getCacheDir(), "me.png"), Color.BLUE, Bitmap.CompressFormat.PNG);
        // Returns the picked file's URI as the gallery result; the app then shows a dialog that
        // must be confirmed before it uploads.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        confirmLatestDialog();
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The info screen's result turns RESULT_OK once the upload and save are done.
                return shadowOf(info).getResultCode() == Activity.RESULT_OK;
            }
        });
        // The new URL is in the user's record and in preferences, and the stored bytes equal the
        // picked file byte for byte.
        String url = user(1).get("imageurl").getAsString();
        assertEquals(url, AppPreferences.getInstance().getIconUrl());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), storedFile(url));
    }

    @Test
    public void companyLogsOutFromMyInfoToTheLoginScreen() throws Exception {
        // The second account is a company account, whose Me tab also leads to MyInfoActivity.
        Activity main = AppHost.logIn("13800000002", "123456");
        main.findViewById(R.id.meTab).performClick();
        AppHost.run(100);
        main.findViewById(R.id.myInfoShowView).performClick();
        Activity info = AppHost.follow();
        assertTrue(info instanceof MyInfoActivity);
        info.findViewById(R.id.logOutTab).performClick();
        confirmLatestDialog();
        // Confirming logout leads to the login page, and the saved login token is reset.
        assertTrue(AppHost.next() instanceof LoginPage);
        assertEquals("", AppPreferences.getInstance().getLastLoginToken());
    }

    private Activity openSettings() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        // The settings entry is the inner tab view inside settingTab, not settingTab itself.
        main.findViewById(R.id.settingTab).findViewById(R.id.tab).performClick();
        return AppHost.follow();
    }

    @Test
    public void settingsSayNewestAndAboutShowsTheVersion() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.updateTab).performClick();
        // With no newer version in the store, the check says the current version is the newest,
        // and the new-version marker stays hidden.
        AppHost.runUntil(dialogShows("当前版本已经是最新版本"));
        assertEquals(View.GONE, settings.findViewById(R.id.updateNewTab).getVisibility());
        settings.findViewById(R.id.aboutAppTab).performClick();
        Activity about = AppHost.follow();
        assertTrue(about instanceof AboutAppActivity);
        // About shows version name 1.0, below the 2.0 that publish adds.
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.versionNameTV)).getText().toString());
    }

    /** Publishes version 2 (the package the stand-in serves) with the given MD5. */
    private void publish(String md5) {
        // The package file under the backend's web folder is served at versionurl, and its length
        // in bytes becomes versionsize.
        File apk = new File(BackendServer.WEB, "apk/app-2.0.apk");
        JsonObject version = new JsonObject();
        version.addProperty("versioncode", "2");
        version.addProperty("versionname", "2.0");
        version.addProperty("phonesystemType", "0");
        version.addProperty("versionsize", String.valueOf(apk.length()));
        version.addProperty("versionurl", "/apk/app-2.0.apk");
        version.addProperty("md5", md5);
        // Adding the record to the store's versions array is enough for the checks in the tests
        // below to find version 2.
        server.store().getAsJsonArray("versions").add(version);
    }

    @Test
    public void newerVersionIsOfferedAtStart() throws Exception {
        // A login alone brings up the offer, without opening Settings.
        publish("00000000000000000000000000000000");
        AppHost.logIn("13800000001", "123456");
        AppHost.runUntil(dialogShows("新版本 2.0 已发布"));
    }

    /** Publishes version 2, accepts it from Settings and plays the download manager's part. */
    private void publishAndAccept(String md5) throws Exception {
        publish(md5);
        Activity settings = openSettings();
        settings.findViewById(R.id.updateTab).performClick();
        AppHost.runUntil(dialogShows("新版本 2.0 已发布"));
        // The check also records in preferences that a newer version exists.
        assertTrue(AppPreferences.getInstance().hasNewVersion());
        confirmLatestDialog();
        final DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // Polls until the app has enqueued at least one download request.
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(downloads).getRequestCount() > 0;
            }
        });
        // the download manager's part: fetch the file, report it done
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1));
        InputStream in = new URL(request.getUri().toString()).openStream();
        // Files.copy without REPLACE_EXISTING throws if the destination already exists, so this
        // relies on a fresh destination.
        Files.copy(in, new File(request.getDestination().getPath()).toPath());
        in.close();
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The request status is set to success before the completion broadcast, so the app finds a
        // successful download when it reacts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        // The digest is computed from the very file the backend serves.
        publishAndAccept(DigestUtils.md5Hex(Files.readAllBytes(new File(BackendServer.WEB, "apk/app-2.0.apk").toPath())));
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The install intent is started from the application context, so the wait peeks
                // the application's started activities, not an activity's.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a VIEW intent with the package-archive MIME type on the downloaded
        // file.
        assertTrue(install.getData().getPath().endsWith("update_2.apk"));
    }

    @Test
    public void downloadWithWrongMd5IsRefused() throws Exception {
        // With this digest the test expects the upgrade-failed toast and no install intent
        // started.
        publishAndAccept("00000000000000000000000000000000");
        AppHost.runUntil(AppHost.toast("升级失败"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signingQrCodeHoldsTheDoctorsSigningPage() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        main.findViewById(R.id.meTab).performClick();
        main.findViewById(R.id.signQrCodeTab).performClick();
        Activity qr = AppHost.follow();
        assertTrue(qr instanceof MyQrCodeSigningActivity);
        // The ImageView holds a BitmapDrawable; its pixels are copied into an int array of width ×
        // height for ZXing.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrCodeIV)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the luminance into black and white, and QRCodeReader decodes it;
        // decode throws if it finds no code.
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
        // The encoded page is the doctor-group list for userid 1, the record that the avatar test
        // edits after logging in with the same account.
        assertEquals(server.getBaseUrl() + "/zsweui/familyDoctor/listDoctorGroup.html?userid=1&&page=0&&row=0",
                read.getText());
    }

    /** Hands a decoded text to the scanner, as the camera's decoder does (its beep played as any sound). */
    private static void scan(Activity scanner, String text) throws Exception {
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. This
        // provider returns an empty one for any source, so playing the beep does not fail.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
        Object barcodeView = ((DecoratedBarcodeView) scanner.findViewById(R.id.decoratedBarcodeView)).getBarcodeView();
        // The decoder's callback is read by reflection from a private field named callback on the
        // barcode view's class; the name must match that class.
        Field callback = barcodeView.getClass().getDeclaredField("callback");
        callback.setAccessible(true);
        // The Result carries only the text and the QR format, with no raw bytes or points, and the
        // BarcodeResult gets no source data.
        final Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ((BarcodeCallback) callback.get(barcodeView)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null) {
                    // With no source data, getBitmapWithResultPoints is overridden to hand any
                    // caller an empty 8×8 frame.
                    @Override
                    public Bitmap getBitmapWithResultPoints(int color) {
                        return frame;
                    }
                });
    }

    private JsonObject ownerCoupon(String id) {
        for (JsonElement e : server.store().getAsJsonArray("ownerCoupons")) {
            // Matches ownerCouponsid as a string and returns null when no coupon has that id.
            if (e.getAsJsonObject().get("ownerCouponsid").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** From the company home's scan button through the remark dialog; returns the home, which then opens the scanner. */
    private static Activity scanFromHome() throws Exception {
        Activity main = AppHost.logIn("13800000002", "123456");
        main.findViewById(R.id.qrScanIV).performClick();
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until a dialog shows the same text that is then typed into it as the
                // remark.
                return AppHost.dialogTexts().contains("到店消费");
            }
        });
        // The remark dialog is the latest one Robolectric recorded, and its fields are found
        // through its decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.editBox)).setText("到店消费");
        dialog.findViewById(R.id.confirmTab).performClick();
        // Returns the home without following it, because the confirm starts either the scanner or
        // a permission request, and each test checks which one.
        return main;
    }

    @Test
    public void companyScansACustomersCouponAndItIsConsumed() throws Exception {
        // The camera is granted first so that the confirm opens the scanner.
        grant(Manifest.permission.CAMERA);
        scanFromHome();
        Activity scanner = AppHost.follow();
        assertTrue(scanner instanceof ScanCouponQRCodeActivity);

        // A plain web link is not taken as a coupon: coupon 5001 keeps status 0.
        scan(scanner, "http://example.com/5001");
        AppHost.run(300);
        assertEquals("0", ownerCoupon("5001").get("status").getAsString());
        // The CT. form consumes the coupon. Its status becomes 1, the remark typed in scanFromHome
        // is saved as its note, and the scanner finishes.
        scan(scanner, "CT.5001");
        AppHost.runUntil(AppHost.toast("数据提交成功"));
        assertTrue(scanner.isFinishing());
        assertEquals("1", ownerCoupon("5001").get("status").getAsString());
        assertEquals("到店消费", ownerCoupon("5001").get("note").getAsString());
    }

    @Test
    public void usedCouponIsRefusedAndScanningGoesOn() throws Exception {
        grant(Manifest.permission.CAMERA);
        scanFromHome();
        Activity scanner = AppHost.follow();
        scan(scanner, "CT.5002");
        // Coupon 5002 is refused as already used, and the scanner stays open for another scan.
        AppHost.runUntil(AppHost.toast("该卡券已被使用"));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void scanningAsksForTheCameraAndARefusalIsToldWithoutScanner() throws Exception {
        Activity main = scanFromHome();
        // Without a grant, the confirm asks for the camera permission alone.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Answers the request as refused by calling the activity's callback directly, as the
        // system would.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.noCameraPermissionHint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity().getComponent()); // the permission request
        // Nothing was started after the permission request, so the scanner never opened.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static WebView webView(Activity page) {
        // The WebView is the first child of the first child of emptyFrame; a change in that
        // nesting breaks these casts.
        return (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.emptyFrame)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void agreementOpensFromTheLoginScreen() throws Exception {
        // The login page is built directly instead of through AppHost.logIn, because the agreement
        // link sits on the login screen itself.
        LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
        login.findViewById(R.id.agreementBtn).performClick();
        Activity page = AppHost.follow();
        AppHost.run(200);
        assertTrue(AppHost.visibleTexts(page.getWindow().getDecorView()).contains(page.getString(R.string.userAgreement)));
        // The agreement page is loaded from the backend's base URL.
        assertEquals(server.getBaseUrl() + "/html5reg(2)/SoftwareAgreement.html", shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void adLinkOpensFromTheHomeTab() throws Exception {
        Activity main = AppHost.logIn("13800000001", "123456");
        final ViewPager pager = (ViewPager) main.findViewById(R.id.adView).findViewById(R.id.viewPager);
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ad pager has no children until the ads load, so the first page is clicked
                // only once one exists.
                return pager.getChildCount() > 0;
            }
        });
        pager.getChildAt(0).performClick();
        Activity page = AppHost.follow();
        assertTrue(page instanceof WebViewActivity);
        AppHost.run(200);
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        // The URL is passed as the failure message; it must be served by the backend.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/"));
        assertTrue(!AppHost.page(url).contains("androidFeedback")); // the ad's page calls no app bridge
    }

    /** The booking form of the first package that 体检预约 lists. */
    private static Activity examinationForm() throws Exception {
        // The camera is granted so that the form's camera button starts the capture intent
        // directly.
        grant(Manifest.permission.CAMERA);
        Activity list = ExaminationJobTest.openList(true);
        // Choosing the first listed package opens its booking form, which becomes the next
        // activity.
        AppHost.tap(list.getWindow().getDecorView(), "选择");
        return AppHost.next();
    }

    /** Takes a photo of one colour as the camera app does, into the file the form asked for. */
    private static void takePhoto(Activity form, int colour) throws Exception {
        form.findViewById(R.id.idCameraIV).performClick();
        // The capture intent names the output file in EXTRA_OUTPUT, and the photo is written there
        // as a JPEG.
        ShadowActivity.IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()), colour, Bitmap.CompressFormat.JPEG);
        // The result carries no data, since the photo is in the output file and not in the intent.
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void idCardPhotoFillsTheFormFromTheOcrService() throws Exception {
        final Activity form = examinationForm();
        // With this photo the form fills the name and ID number; the wait ends as soon as the name
        // has any text.
        takePhoto(form, Color.rgb(0x33, 0x66, 0xCC));
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((EditText) form.findViewById(R.id.nameET)).getText().length() > 0;
            }
        });
        assertEquals("李居民", ((EditText) form.findViewById(R.id.nameET)).getText().toString());
        assertEquals("110105198001010016", ((EditText) form.findViewById(R.id.idNumberET)).getText().toString());
    }

    @Test
    public void unknownPictureLeavesTheFormEmpty() throws Exception {
        final Activity form = examinationForm();
        takePhoto(form, Color.YELLOW);
        AppHost.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // No field fills for this photo, so the wait is for the temporary OCR file under
                // the image cache to be removed, and only then is the name checked.
                return !new File(MyApp.imageCacheDir + "/IdCardImg/ocrTemp.jpg").exists();
            }
        });
        assertEquals("", ((EditText) form.findViewById(R.id.nameET)).getText().toString());
    }

    @Test
    public void unreadablePictureLeavesTheFormEmpty() throws Exception {
        Activity form = examinationForm();
        form.findViewById(R.id.idCameraIV).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
        File output = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(output);
        // Writes text bytes where the camera would have put an image.
        out.write("no picture".getBytes("UTF-8"));
        out.close();
        // The result is handled within receiveResult: the output file is already gone and no field
        // is filled, with no wait in between.
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertFalse(output.exists());
        assertEquals("", ((EditText) form.findViewById(R.id.nameET)).getText().toString());
    }

    /** Nothing opens the developer bank-card screen (the developer entry goes to the image upload only). */
    @Test
    public void developerBankCardScreenGroupsTheTypedNumber() throws Exception {
        Activity screen = Robolectric.buildActivity(TestBankAccountInputActivity.class).setup().get();
        EditText card = (EditText) screen.findViewById(R.id.editText);
        // Sixteen digits come out as four groups of four, each followed by a space including the
        // last, so 16 digits plus 4 spaces make 20 characters.
        card.setText("6222020200112233");
        assertEquals("6222 0202 0011 2233 ", card.getText().toString());
    }
}
