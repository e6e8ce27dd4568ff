/*
 * Builds a row of promoted apps from the get-app.json asset. ShowForMe parses the "app", "icon"
 * and "title" arrays into three static lists that are matched by index, so entry i in each list
 * describes the same app. It then calls loaiBo for each entry to drop apps already installed on
 * the device, and adds one SingleView per remaining app to the LinearLayout with id linerlayout.
 * That layout must be in the calling activity's current view hierarchy. For example, 4 listed apps
 * with 1 installed give 3 tiles, each a third of the row's width.
 */
package com.jalveno;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovio.ios11.ipanel11.control.panel.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class lấy thông tin của các app trên store để hiển thị.
 */

public class StatMore {

    /**
     * Parallel lists: index i in arrTitle, arrIcons and arrPKM refers to one app. Only ShowForMe
     * and loaiBo change them.
     */
    private static ArrayList<String> arrTitle = new ArrayList<>();
    private static ArrayList<String> arrIcons = new ArrayList<>();
    private static ArrayList<String> arrPKM = new ArrayList<>();

    /**
     * Fills the three lists from the asset file, removes apps already installed, then adds one
     * equal-width view per remaining app. The static lists and the row are emptied first, so a
     * second call does not repeat the apps.
     */
    public static void ShowForMe(Activity context){
        arrPKM.clear();
        arrIcons.clear();
        arrTitle.clear();
        //PKG
        try {
            // Each block re-reads and re-parses the asset and catches its own JSONException, so a
            // missing key leaves only that one list empty while the others still fill.
            JSONObject obj = new JSONObject(readJSONFromAsset(context));
            JSONArray jArray = obj.getJSONArray("app");
            System.out.println("*****JARRAY*****" + jArray.length());
            Log.e("test","size : " + jArray.length());
            for (int i = 0; i < jArray.length(); i++) {
                Log.e("test",jArray.getString(i));
                arrPKM.add(jArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //ICON
        try {
            JSONObject obj = new JSONObject(readJSONFromAsset(context));
            JSONArray jArray = obj.getJSONArray("icon");
            System.out.println("*****JARRAY*****" + jArray.length());
            Log.e("test","size : " + jArray.length());
            for (int i = 0; i < jArray.length(); i++) {
                Log.e("test",jArray.getString(i));
                arrIcons.add(jArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //TITLE
        try {
            JSONObject obj = new JSONObject(readJSONFromAsset(context));
            JSONArray jArray = obj.getJSONArray("title");
            System.out.println("*****JARRAY*****" + jArray.length());
            Log.e("test","size : " + jArray.length());
            for (int i = 0; i < jArray.length(); i++) {
                Log.e("test",jArray.getString(i));
                arrTitle.add(jArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // loaiBo may remove entry i, so walk from the end to not skip the next one
        for (int i = arrPKM.size() - 1; i >= 0; i--){
           loaiBo(arrPKM.get(i),context,i);
        }

        LinearLayout linearLayout = (LinearLayout)context.findViewById(R.id.linerlayout);
        linearLayout.removeAllViews();

        // The tile count comes from the icon list, and the title and package lists are read at the
        // same indices.
        int total = arrIcons.size();
        // With the weight sum equal to the count, each weight of 1 gets 1/total of the width. For
        // 3 tiles, each gets a third, because a width of 0 lets the weight alone decide the size.
        linearLayout.setWeightSum(total);
        for (int i = 0;i < total;i ++){
            SingleView singleView = new SingleView(context,arrTitle.get(i),arrIcons.get(i),arrPKM.get(i));
            LinearLayout.LayoutParams param_app = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
            param_app.weight = 1f;
            singleView.setGravity(Gravity.CENTER);
            singleView.setLayoutParams(param_app);
            linearLayout.addView(singleView);
        }
    }

    /**
     * Compares pkmChecking, ignoring case, with every installed package name. On a match it
     * removes index pos from all three lists, so pos must still be that package's index in each
     * list. The backward walk in ShowForMe keeps this true.
     */
    public static void loaiBo(String pkmChecking,Activity activity, int pos){
        PackageManager pm = activity.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            Log.d("test", "Installed package :" + packageInfo.packageName);
            Log.d("test", "Source dir : " + packageInfo.sourceDir);
            Log.d("test", "Launch Activity :" + pm.getLaunchIntentForPackage(packageInfo.packageName));
            if (pkmChecking.equalsIgnoreCase(packageInfo.packageName)){
                arrPKM.remove(pos);
                arrTitle.remove(pos);
                arrIcons.remove(pos);
            }
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. If
     * opening or reading fails, it returns null instead of text.
     */
    public static String readJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("get-app.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

}
