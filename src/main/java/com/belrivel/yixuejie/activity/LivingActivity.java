/*
 * Runs the streamer's side of a live room. It previews the camera and asks the presenter to enter
 * the room; once onSetSuccess returns the room data, it starts pushing the stream and logs into
 * the chat socket. Comments, stock edits and closing go through LivingPresent, whose results come
 * back through the LivingView.View callbacks below. A started-and-bound JWebSocketClientService
 * supplies the socket client, and ChatMessageReceiver turns the service's broadcasts into join,
 * chat and gift entries in list_people, the feed that rl_info shows. SharedPrefsUtil holds roomId,
 * userId and the liveId written on room entry, and later calls read them back.
 */
package com.belrivel.yixuejie.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.runa.rsupport.base.activity.BaseRxActivity;
import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.adapter.InventoryAdapter;
import com.belrivel.yixuejie.adapter.VideoInfoAdapter;
import com.belrivel.yixuejie.adapter.VideoTalkAdapter;
import com.belrivel.yixuejie.bean.InRoomDate;
import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.ListPeople;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ZhiboTalkList;
import com.belrivel.yixuejie.contract.LivingView;
import com.belrivel.yixuejie.present.LivingPresent;
import com.belrivel.yixuejie.util.JsonUtil;
import com.belrivel.yixuejie.view.Jweb.JWebSocketClient;
import com.belrivel.yixuejie.view.Jweb.JWebSocketClientService;
import com.belrivel.yixuejie.view.liverewardgift.AnimMessage;
import com.belrivel.yixuejie.view.liverewardgift.LPAnimationManager;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the presenter's view and the one click listener for every tappable control, so
 * onClick dispatches by view id.
 */
public class LivingActivity extends BaseRxActivity<LivingPresent> implements LivingView.View, View.OnClickListener {

    private String companyName;
    private TXCloudVideoView mPusherView;//视频框
    /**
     * Created in initResView, it previews from the start, pushes only after onSetSuccess supplies
     * the push id, and is stopped in onDestroy.
     */
    private TXLivePusher mLivePusher;//直播推流

    private RecyclerView rv_talk;
    private RelativeLayout rl_bottom_car;
    private RecyclerView recyclerView;
    private RelativeLayout rl_bottom_edit;
    private EditText et_kucun;
    /**
     * Id of the inventory item tapped in the goods list, sent with the new stock when
     * tv_kucun_sure is tapped; it stays null until an item is tapped.
     */
    private String chooseId;
    private EditText et_talk;
    private InputMethodManager imm;
    private RelativeLayout rl_bottom;
    private ImageView iv_user;
    private TextView tv_room_name;
    private TextView tv_room_collect;
    private LinearLayout ll_share;
    private TextView tv_bottom_title;
    private RelativeLayout rl_quxiao;
    private VideoTalkAdapter adapter;
    private JWebSocketClientService jWebSClientService;
    /**
     * Socket client taken from the bound service in onServiceConnected; it is null until then.
     */
    private JWebSocketClient client;
    private JWebSocketClientService.JWebSocketClientBinder binder;
    /**
     * Created in doRegisterReceiver and unregistered in onDestroy.
     */
    private ChatMessageReceiver chatMessageReceiver;
    private View view;
    private VideoInfoAdapter adapterInfo;
    /**
     * Feed of notice, join, chat and gift entries shown by rl_info; ChatMessageReceiver changes it
     * on the main thread and hands the whole list to adapterInfo again after each change.
     */
    private List<ListPeople> list_people = new ArrayList<>();
    private RecyclerView rl_info;
    private InventoryAdapter adapterGoods;

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_living;
    }


    /**
     * Builds the screen in one pass: camera preview, panel and list wiring, the room-entry request
     * whose reply drives onSetSuccess, the notice entry, and finally the connection to the socket
     * service.
     */
    @Override
    protected void initResView() {
        //防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 动画管理器初始化
        LPAnimationManager.init(this);
        // 给管理器设置礼物容器
        LPAnimationManager.addGiftContainer(findViewById(R.id.ll_gift_container));


        // Default-constructed config; no fields are set on it before it is applied.
        TXLivePushConfig mLivePushConfig = new TXLivePushConfig();//直播推流设置
        mLivePusher = new TXLivePusher(this);//实例化直播推流用的变量
        mPusherView = findViewById(R.id.pusher_tx_cloud_view);//实例化窗口
        mPusherView.setVisibility(View.VISIBLE);//设置窗口显示

        mLivePusher.setConfig(mLivePushConfig);//设置推流配置
        // Preview starts at once, but streaming waits for startPusher in onSetSuccess, which needs
        // the push id from the server.
        mLivePusher.startCameraPreview(mPusherView);//启动摄像头预览到窗口



        iv_user = findViewById(R.id.iv_user);
        tv_room_name = findViewById(R.id.tv_room_name);
        tv_room_collect = findViewById(R.id.tv_room_collect);
        ImageView iv_close = findViewById(R.id.iv_close);
        RelativeLayout rl_talk = findViewById(R.id.rl_talk);
        rl_bottom_edit = findViewById(R.id.rl_bottom_edit);
        rl_bottom = findViewById(R.id.rl_bottom);
        rv_talk = findViewById(R.id.rv_talk);//评论列表
        // Starts with no data; onGetListSuccess fills it when the comment panel opens or a comment
        // is posted.
        adapter = new VideoTalkAdapter(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_talk.setAdapter(adapter);
        rv_talk.setLayoutManager(layoutManager);
        et_talk = findViewById(R.id.et_talk);
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);


        et_talk.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts, and returning true consumes it. The text
                // stays in et_talk because onTalkSuccess reads it again for the socket broadcast
                // and clears it afterwards.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    mPresenter.talk(SharedPrefsUtil.getValue("userId", "")
                            , SharedPrefsUtil.getValue("roomId", ""),
                            SharedPrefsUtil.getValue("liveId", ""), v.getText().toString());
                    imm.hideSoftInputFromWindow(LivingActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        rl_quxiao = findViewById(R.id.rl_quxiao);
        ll_share = findViewById(R.id.ll_share);
        tv_bottom_title = findViewById(R.id.tv_bottom_title);
        ImageView iv_bottom_close = findViewById(R.id.iv_bottom_close);
        RelativeLayout rl_shop = findViewById(R.id.rl_shop);
        RelativeLayout rl_gift = findViewById(R.id.rl_gift);
        RelativeLayout rl_car = findViewById(R.id.rl_car);
        rl_bottom_car = findViewById(R.id.rl_bottom_car);
        ImageView iv_bottom_car_close = findViewById(R.id.iv_bottom_car_close);
        RelativeLayout rl_share = findViewById(R.id.rl_share);
        iv_bottom_car_close.setOnClickListener(this);

        iv_bottom_close.setOnClickListener(this);
        rl_talk.setOnClickListener(this);
        rl_shop.setOnClickListener(this);
        rl_gift.setOnClickListener(this);
        rl_car.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_quxiao.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ImageView iv_goods_edit = findViewById(R.id.iv_goods_edit);
        TextView tv_goods_name = findViewById(R.id.tv_goods_name);
        ImageView iv_bottom_edit_close = findViewById(R.id.iv_bottom_edit_close);
        et_kucun = findViewById(R.id.et_kucun);
        TextView tv_kucun_sure = findViewById(R.id.tv_kucun_sure);
        iv_bottom_edit_close.setOnClickListener(this);
        tv_kucun_sure.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_dialog);
        adapterGoods = new InventoryAdapter(this, null);
        LinearLayoutManager layoutManagerGoods = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManagerGoods);//第二个dialog的商品列表
        recyclerView.setAdapter(adapterGoods);
        adapterGoods.setClick(new InventoryAdapter.click() {
            @Override
            public void click(String id, String stock, String name, String pic_url) {
                chooseId = id;
                Glide.with(LivingActivity.this).load(pic_url).into(iv_goods_edit);
                tv_goods_name.setText(name);
                rl_bottom_car.setVisibility(View.GONE);
                rl_bottom_edit.setVisibility(View.VISIBLE);
                et_kucun.setText(stock);
            }
        });
        //初始化
        mPresenter.inRoom(SharedPrefsUtil.getValue("roomId", ""), SharedPrefsUtil.getValue("userId", ""));
        // Index 0 of the feed is a fixed notice with an empty name, added before any socket
        // traffic.
        rl_info = findViewById(R.id.rl_info);
        list_people.clear();
        ListPeople listPeople = new ListPeople();
        listPeople.setColor(0xffffff);
        listPeople.setName("");
        listPeople.setInfo("直播提倡绿色直播，严谨涉政、涉恐、涉黄、聚众闹事、返现等内容、网警24小时巡查。请勿参与直播间非官方奖励活动、游戏，切勿私下交易，以防受骗。");
        list_people.add(listPeople);
        adapterInfo = new VideoInfoAdapter(this, null);
        LinearLayoutManager layoutManagerInfo = new LinearLayoutManager(this);
        rl_info.setAdapter(adapterInfo);
        rl_info.setLayoutManager(layoutManagerInfo);
        rl_info.getLayoutManager().scrollToPosition(0);
        adapterInfo.setData(list_people);
        // Opened after the room request. The reply and the service binding can arrive in either
        // order, and both onSetSuccess and onServiceConnected send a login, so whichever runs with
        // client already set gets it through.
        connect();
    }

    @Override
    protected LivingPresent createPresenter() {
        return new LivingPresent();
    }


    /**
     * rl_talk and rl_share reuse one bottom sheet, rl_bottom, showing either its comment list and
     * input or its share row and cancel button; rl_quxiao and iv_bottom_close hide it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_talk:
                // Comments are fetched each time the panel opens, and onGetListSuccess sets the
                // title again with the count.
                mPresenter.getTalkList(SharedPrefsUtil.getValue("liveId", ""));
                rl_bottom.setVisibility(View.VISIBLE);
                rv_talk.setVisibility(View.VISIBLE);
                et_talk.setVisibility(View.VISIBLE);
                rl_quxiao.setVisibility(View.GONE);
                ll_share.setVisibility(View.GONE);
                tv_bottom_title.setText("评论");
                break;
            case R.id.iv_bottom_close:
                imm.hideSoftInputFromWindow(LivingActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                rl_bottom.setVisibility(View.GONE);
                break;
            case R.id.rl_share:
                tv_bottom_title.setText("分享");
                rl_bottom.setVisibility(View.VISIBLE);
                rl_quxiao.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.VISIBLE);
                rv_talk.setVisibility(View.GONE);
                et_talk.setVisibility(View.GONE);
                break;
            case R.id.rl_quxiao:
                rl_bottom.setVisibility(View.GONE);
                break;
            case R.id.rl_car:
                // The inventory list is reloaded on every open; its rows then open the edit panel
                // through the adapterGoods click callback.
                mPresenter.getKuncun(SharedPrefsUtil.getValue("userId", ""));
                rl_bottom_car.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_bottom_car_close:
                rl_bottom_car.setVisibility(View.GONE);
                break;
            case R.id.iv_bottom_edit_close:
                rl_bottom_edit.setVisibility(View.GONE);
                break;
            case R.id.tv_kucun_sure:
                // The stock text is trimmed but not checked here; on success onEditSuccess reloads
                // the list and returns to it.
                mPresenter.editKuncun(chooseId, SharedPrefsUtil.getValue("userId", "")
                        , et_kucun.getText().toString().trim());

                break;
            case R.id.rl_shop:
                // Both buttons open GiftlistActivity and differ only in the type extra, "0" here
                // and "1" for rl_gift.
                startActivity(new Intent(this, GiftlistActivity.class).putExtra("type", "0"));
                break;
            case R.id.rl_gift:
                startActivity(new Intent(this, GiftlistActivity.class).putExtra("type", "1"));
                break;
            case R.id.iv_close:
                // This only sends the request; the activity is finished only by
                // onCloseLiveSuccess.
                mPresenter.closeLive(SharedPrefsUtil.getValue("roomId", ""), SharedPrefsUtil.getValue("userId", ""));
                break;
            default:
                break;
        }
    }




    @Override
    public void onSetFail(String s) {
        // Shared failure path: the message is shown as a short toast and nothing else changes.
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetSuccess(InRoomDate data) {
        //从服务器返回的直播数据里读出推流要用的参数
        SharedPrefsUtil.putValue("liveId",data.getData().getLive_id()+"");
        SharedPrefsUtil.putValue("userName",data.getData().getCompany_name()+"");
        SharedPrefsUtil.putValue("userImg",data.getData().getLogo()+"");
        Glide.with(this).load(data.getData().getLogo()+"").apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_user);
        tv_room_name.setText(data.getData().getCompany_name());
        companyName = data.getData().getCompany_name();
        // The follower count is joined to the label, so 12 becomes "12关注".
        tv_room_collect.setText(data.getData().getCollect_number()+"关注");
        String room_push_id=data.getData().getRoom_push_id();
        // room_push_id is trimmed before it reaches startPusher, so whitespace the server sends
        // around it is not part of the push address.
        mLivePusher.startPusher(room_push_id.trim());
        //登录websorket
        Map<String, String> map = new HashMap<>();
        map.put("type", "login");
        // client_name is read from the companyName preference, not from the userName value stored
        // above.
        map.put("client_name", SharedPrefsUtil.getValue("companyName", ""));
        map.put("room_id", SharedPrefsUtil.getValue("roomId", ""));
        map.put("member_id", SharedPrefsUtil.getValue("userId", ""));
        // The send is wrapped so that an exception, such as client still being null because the
        // service has not yet bound, is only logged.
        try {
            client.send(JsonUtil.jsonEnclose(map).toString());
        } catch (Exception e) {
            Log.d("VideoDetailActivity111", e.toString());
        }

    }

    @Override
    public void onTalkSuccess(NullResult data) {
        // Reloads the comment list from the server, then sends the same text to everyone in the
        // room over the socket; et_talk is cleared only after both because the broadcast reads its
        // content.
        mPresenter.getTalkList(SharedPrefsUtil.getValue("liveId", ""));
        // 通过bindService里面获取到的client对象来发送数据
        Map<String, String> map = new HashMap<>();
        map.put("type", "say");
        map.put("to_client_id", "all");
        map.put("to_client_name", SharedPrefsUtil.getValue("companyName", ""));
        map.put("content", et_talk.getText().toString().trim());
        client.send(JsonUtil.jsonEnclose(map).toString());
        et_talk.setText("");
    }

    @Override
    public void onGetListSuccess(ZhiboTalkList data) {
        adapter.setData(data.getData());
        // The title shows the count: three comments give 评论(3) and an empty list gives 评论(0).
        if (data.getData().size() > 0) {
            tv_bottom_title.setText("评论(" + data.getData().size() + ")");
        } else {
            tv_bottom_title.setText("评论" + "(" + 0 + ")");
        }
    }

    @Override
    public void onCloseLiveSuccess(NullResult datas) {
        Log.v("TAG", "直播间正常关闭");
        // Finishing leads to onDestroy, which stops the push and releases the service and the
        // receiver.
        this.finish();
    }

    @Override
    public void onGetKuncun(KucunDate kucunList) {
        // Replaces the goods list with the stock the server returned.
        adapterGoods.setData(kucunList.getData());
    }

    @Override
    public void onEditSuccess(NullResult data) {
        // After a stock edit the list is reloaded and the goods panel is shown again in place of
        // the edit panel.
        mPresenter.getKuncun(SharedPrefsUtil.getValue("userId", ""));
        rl_bottom_car.setVisibility(View.VISIBLE);
        rl_bottom_edit.setVisibility(View.GONE);
    }


    /**
     * Holds the binding to JWebSocketClientService; connect binds it and onDestroy unbinds it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        //服务与活动成功绑定
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            binder = (JWebSocketClientService.JWebSocketClientBinder) iBinder;
            jWebSClientService = binder.getService();
            // client is the service's public field, so this activity sends through the service's
            // socket instead of opening its own.
            client = jWebSClientService.client;
            //再发一次登录（test而已了）
            Map<String, String> map = new HashMap<String, String>();

            // A Handler created on the main thread runs this one second later. The first send
            // carries the map while it is still empty; the second, after the fields are added,
            // carries the same login fields that onSetSuccess sends.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        client.send(JsonUtil.jsonEnclose(map).toString());
                    } catch (Exception e) {
                        Log.d("VideoDetailActivity111", e.toString());
                    }
                    map.put("type", "login");
                    map.put("client_name", SharedPrefsUtil.getValue("companyName", ""));
                    map.put("room_id", SharedPrefsUtil.getValue("roomId", ""));
                    map.put("member_id", SharedPrefsUtil.getValue("userId", ""));

                    try {
                        client.send(JsonUtil.jsonEnclose(map).toString());
                    } catch (Exception e) {
                        Log.d("VideoDetailActivity111", e.toString());
                    }
                }
            }, 1000);


        }

        //服务与活动成功断开
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("VideoDetailActivity111", "服务与活动成功断开");
        }
    };

    int myName = 0;

    /**
     * 连接websocketService
     */
    private void connect() {
        //启动服务
        startJWebSClientService();
        //绑定服务
        bindService();
        //注册广播接收者
        doRegisterReceiver();
    }

    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        Log.d("VideoDetailActivity111", "动态注册广播");
        // The service's messages reach the activity only as broadcasts with this action, each
        // carrying raw JSON in the message extra.
        IntentFilter filter = new IntentFilter("com.belrivel.yixuejie.servicecallback.content");
        // Registered as not exported, so broadcasts from other apps are not delivered to it;
        // unRegisterReceiver removes it in onDestroy.
        ContextCompat.registerReceiver(this, chatMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unRegisterReceiver() {
        unregisterReceiver(chatMessageReceiver);
    }

    /**
     * 启动服务（websocket客户端服务）
     */
    private void startJWebSClientService() {
        Log.d("VideoDetailActivity111", "websocket客户端服务");
        Intent intent = new Intent(this, JWebSocketClientService.class);
        startService(intent);
    }

    private void bindService() {
        Log.d("VideoDetailActivity111", "绑定服务");
        Intent bindIntent = new Intent(this, JWebSocketClientService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }


    //定义接收服务器发来数据的广播接收者
    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = "";
            String content = "";
            String time = "";
            String client_name = "";
            String from_client_name = "";
            int number = 0;
            JSONObject object = null;
            String picUrl = "";
            String giftsPic = "";
            try {
                Log.d("ChatMessageReceiver1111", intent.getStringExtra("message"));
                object = new JSONObject(intent.getStringExtra("message"));
                type = object.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Heartbeat: replies with pong at once and adds nothing to the feed.
            if (type.equals("ping")) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "pong");
                client.send(JsonUtil.jsonEnclose(map).toString());
                return;
            } else {
                // Join line: the name from client_name followed by the join text, with no time
                // set.
                if (type.equals("login")) {

                    try {
                        client_name = object.getString("client_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Removes the incoming client_name's earlier join entry, so each person's
                    // join is listed once, at the end. Their chat and gift entries stay.
                    for (int i = 0; i < list_people.size(); i++) {//去重，不然有重复的

                        if (list_people.get(i).getName().equals(client_name) && list_people.get(i).getInfo().equals("  进入了直播间")) {
                            list_people.remove(i);
                        }
                    }
                    // Opaque random name color: 0xff << 24 sets the alpha byte and
                    // nextInt(0xffffff) gives RGB from 0 to 0xfffffe, so a draw of 0x3366cc yields
                    // 0xff3366cc.
                    int color = (0xff << 24) | new Random().nextInt(0xffffff);
                    ListPeople listPeople = new ListPeople();
                    listPeople.setName(client_name);
                    listPeople.setColor(color);
                    listPeople.setInfo("  进入了直播间");
                    list_people.add(listPeople);
                    adapterInfo.setData(list_people);
                    rl_info.getLayoutManager().scrollToPosition(list_people.size()-1);
                } else if (type.equals("say")) {
                    try {


                        from_client_name = object.getString("from_client_name");
                        content = object.getString("content");
                        time = object.getString("time");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Drops earlier entries whose time equals this message's time, so a repeated
                    // say with the same time string replaces the old line; entries with a null
                    // time are skipped.
                    for (int i = 0; i < list_people.size(); i++) {//去重，不然有重复的
                        if (list_people.get(i).getTime() != null) {
                            if (list_people.get(i).getTime().equals(time)) {
                                list_people.remove(i);
                            }
                        }
                    }

                    int color = (0xff << 24) | new Random().nextInt(0xffffff);
                    ListPeople listPeople = new ListPeople();
                    listPeople.setName(from_client_name);
                    // Time is stored only on chat entries, and the loop above compares only that
                    // field.
                    listPeople.setTime(time);
                    listPeople.setColor(color);
                    listPeople.setInfo(" : " + content);
                    list_people.add(listPeople);
                    adapterInfo.setData(list_people);
                    rl_info.getLayoutManager().scrollToPosition(list_people.size()-1);

                    } else if (type.equals("gifts")) {
                        // Gift entries get no time and no de-duplication, so each gift message
                        // adds its own line.
                        try {
                            from_client_name = object.getString("from_client_name");
                            picUrl = object.getString("picUrl");
                            content = object.getString("gifts_name");
                            giftsPic = object.getString("gifts_picUrl");
                            number = Integer.parseInt(object.getString("number"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Each gift both queues an animation in LPAnimationManager and adds a text
                        // line; number 3 with gifts_name 鲜花 gives "  送出了3个鲜花".
                        LPAnimationManager.addAnimalMessage(new AnimMessage(from_client_name, picUrl,  number, content,giftsPic));
                        int color = (0xff << 24) | new Random().nextInt(0xffffff);
                        ListPeople listPeople = new ListPeople();
                        listPeople.setName(from_client_name);
                        listPeople.setColor(color);
                        listPeople.setInfo("  送出了" + number+"个"+content);
                        list_people.add(listPeople);
                        adapterInfo.setData(list_people);
                        rl_info.getLayoutManager().scrollToPosition(list_people.size()-1);

                    }

                }

            }


    }
    /**
     * Stops streaming and the camera preview first, then removes the receiver and the service
     * binding so no further broadcast or binding callback reaches this activity, and releases the
     * animation manager last, after super.onDestroy.
     */
    @Override
    public void onDestroy(){
        //退出推流
        mLivePusher.stopPusher();
        //退出窗口推流
        mLivePusher.stopCameraPreview(true);
        unRegisterReceiver();
        unbindService(serviceConnection);
        super.onDestroy();
        LPAnimationManager.release();
    }
}
