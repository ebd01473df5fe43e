/*
 * Asks for and checks three runtime permissions: camera, contacts, and external-storage read. Each
 * one has a request code, a request method, a method that reads the callback result, and a status
 * method. The Activity's permission-result callback should pass its arguments to the matching
 * is…Granted method. Each request code is unique, so one callback can tell the three requests
 * apart. On API levels below 23 the has… methods report the permission as held without asking the
 * system.
 */
package com.garrolor.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
  /**
   * The codes 1, 2 and 3 must stay distinct, because isCameraGranted, isContactsGranted and
   * isStorageGranted match on the code before anything else.
   */
  public static final int REQUEST_CAMERA = 2;


  /**
   * Asks for the camera alone. The answer arrives in the activity's result callback with
   * REQUEST_CAMERA as its code.
   */
  public static void requestCamera(Activity activity) {
    ActivityCompat.requestPermissions(
        activity,
        new String[] {Manifest.permission.CAMERA},
        REQUEST_CAMERA);
  }

  /**
   * API 23 is the first level where dangerous permissions are granted at run time. Below it they
   * are granted at install.
   */
  private static boolean isBelowMarshmallow() {
    return Build.VERSION.SDK_INT < 23;
  }

  /**
   * Only the first permission and the first result are read, which fits the single-item arrays
   * sent by requestCamera. The length checks make an empty result, such as a cancelled request,
   * count as not granted.
   */
  public static boolean isCameraGranted(int requestCode,
                                        String[] permissions, int[] grantResults) {
    return requestCode == REQUEST_CAMERA
        && permissions.length > 0
        && Manifest.permission.CAMERA.equals(permissions[0])
        && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The check short-circuits, so checkSelfPermission is called only on API 23 and above.
   */
  public static boolean hasCameraPermission(Context context) {
    return isBelowMarshmallow()
        || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED;
  }

  public static final int REQUEST_CONTACTS = 1;


  public static void requestContacts(Activity activity) {
    ActivityCompat.requestPermissions(
        activity,
        new String[] {Manifest.permission.READ_CONTACTS},
        REQUEST_CONTACTS);
  }

  public static boolean isContactsGranted(int requestCode,
                                          String[] permissions, int[] grantResults) {
    return requestCode == REQUEST_CONTACTS
        && permissions.length > 0
        && Manifest.permission.READ_CONTACTS.equals(permissions[0])
        && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean hasContactsPermission(Context context) {
    return isBelowMarshmallow()
        || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED;
  }

  public static final int REQUEST_STORAGE = 3;


  public static void requestStorage(Activity activity) {
    ActivityCompat.requestPermissions(
        activity,
        new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
        REQUEST_STORAGE);
  }

  public static boolean isStorageGranted(int requestCode,
                                         String[] permissions, int[] grantResults) {
    return requestCode == REQUEST_STORAGE
        && permissions.length > 0
        && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])
        && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean hasStoragePermission(Context context) {
    return isBelowMarshmallow()
        || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED;
  }
}
