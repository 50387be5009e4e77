/*
 * Lists the service providers available to the current user. onCreate shows a loading dialog and
 * starts a worker thread. The worker requests getTSPList.php with the user id, turns the JSON
 * array into name/code rows and builds a SimpleAdapter. It then posts a runnable that binds the
 * adapter to the list. Any parse or request failure posts a warning dialog instead. ListData and
 * ListAdapter are written on the worker thread and read by the posted runnable, so they must be
 * assigned before the post.
 */
package com.calnonex.thermostat;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.calnonex.api.ParamsMapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TSPListUI extends Activity {
    private String uid;

    SimpleAdapter ListAdapter;
    private List<HashMap<String, Object>> ListData;
    private Thread mNetWork=null;
    private Handler mHandler = null;
    private Handler mWarmingHandler = null;
    private String baseURL;
    private ListView list;

    private AlertDialog ad;
    private AlertDialog adwarming;
    SimpleAdapter ListItemAdapter;

    /**
     * Runs on mNetWork. ListAdapter is assigned before mViewRunnable is posted, so the runnable
     * always binds the adapter built in this pass.
     */
    private Runnable mNetRunnable=new Runnable() {

        @Override
        public void run() {
            ListData = getListData();
            // The "tspName"/"tspCode" keys must match the keys getListData puts in each row, or
            // the list shows blank fields.
            ListAdapter =new SimpleAdapter(TSPListUI.this, ListData, R.layout.tsp_item,new String[]{"tspName","tspCode"}, new int[]{R.id.tvTspName, R.id.tvTspCode});
            mHandler.post(mViewRunnable);
            ad.cancel();
        }
    };
    /**
     * Posted through mHandler so that setAdapter runs on the main thread that owns the ListView.
     */
    private Runnable mViewRunnable=new Runnable() {
        @Override
        public void run() {
            list.setAdapter(ListAdapter);
        }
    };
    private Runnable mWarmingRunnable=new Runnable() {
        @Override
        public void run() {
            // Guard so a second failure does not show the warning again while it is already
            // visible, nor on a screen the user has left.
            if(!isFinishing() && !isDestroyed() && !adwarming.isShowing())
                adwarming.show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsp_list);

        list=(ListView)findViewById(R.id.tsp_listview);
        baseURL = ((BaseURL)getApplicationContext()).getBaseURL();
        uid = ParamsMapUtils.getUserId();

        // Both handlers are created here on the main thread, so runnables posted to them from the
        // worker run on the main thread. They must exist before the worker starts.
        mHandler = new Handler();
        mWarmingHandler = new Handler();

        LayoutInflater inflater = LayoutInflater.from(TSPListUI.this);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        ad=new AlertDialog.Builder(TSPListUI.this).setView(v).show();

        LayoutInflater inflater2 = getLayoutInflater();
        View warningView = inflater2.inflate(R.layout.dialog_warming,
                null);
        // Created but not shown; mWarmingRunnable shows it when loading fails.
        adwarming = new AlertDialog.Builder(this)
                .setView(warningView).create();

        // Started last because the worker uses ad, mHandler, mWarmingHandler and baseURL, all set
        // above.
        mNetWork = new Thread(mNetRunnable);
        mNetWork.start();
    }

    /**
     * Keeps only entries whose "error" is "0". Empty or "null" names and codes become "N/A", so
     * {"error":"0","name":"","code":"A1"} yields the row tspName "N/A", tspCode "A1". On any
     * exception it posts the warning and returns whatever rows were collected before the failure.
     */
    private List<HashMap<String ,Object>> getListData(){

        List<HashMap<String ,Object>> rows = new ArrayList<HashMap<String, Object>>();
        String url=baseURL+"getTSPList.php?uid="+uid;
        MyHttp myHttp = new MyHttp();
        String tspList = myHttp.httpGet(url);
        Log.v("http请求",url);
        try {
            JSONArray jsTspList=new JSONArray(tspList);
            for (int i=0;i<jsTspList.length();i++){
                JSONObject jsTsp=jsTspList.getJSONObject(i);
                // getString throws if a key is absent. Because the whole loop is inside the try,
                // one malformed entry stops all later entries from being read.
                String error=jsTsp.getString("error");
                if(error.equals("0")){
                    String name=jsTsp.getString("name");
                    String code=jsTsp.getString("code");
                    if(name.equals("")||name.equals("null")){
                        name="N/A";
                    }
                    if(code.equals("")||code.equals("null")){
                        code="N/A";
                    }
                    HashMap<String ,Object> row = new HashMap<>();
                    row.put("tspName",name);
                    row.put("tspCode",code);
                    Log.v("tspName", name);
                    Log.v("tspCode", code);
                    rows.add(row);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mWarmingHandler.post(mWarmingRunnable);
        }catch(Exception e){
            e.printStackTrace();
            mWarmingHandler.post(mWarmingRunnable);
        }

        return  rows;
    }

}
