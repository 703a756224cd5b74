/*
 * Takes a member name or phone search and keeps a history of past searches in private preferences,
 * shown as a list that can be reused or wiped. Submitting a non-empty query appends it to the
 * history and rewrites the stored entries. Both submitting and picking a past entry return the
 * text with result code 100. The delete icon removes the whole history.
 */
package cn.welraria.app.activity.mvp_managemen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.MVP_SearchAdapter;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:搜索
 *
 */

public class MVP_SearchActivity extends BaseActivity implements View.OnClickListener{

    private TitlebarView titlebarView;
    private RelativeLayout mvp_linear;
    private RecyclerView recycle;
    private MVP_SearchAdapter mvp_searchAdapter;
    private List<String> list;
    private EditText edit;
    private TextView search_text;
    private ImageView delete_image;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Preferences file for the history: keys "0" to "size-1" hold entries in order and "size"
     * holds their count.
     */
    private static String SharedPreferences_textname="mvp_search_record";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_search);
        initView();
        init();
    }

    //初始化
    private void initView(){
        titlebarView = findViewById(R.id.title);
        mvp_linear = findViewById(R.id.mvp_linear);
        recycle = findViewById(R.id.recycle);
        edit = findViewById(R.id.edit);
        search_text = findViewById(R.id.search_text);
        search_text.setOnClickListener(this);
        delete_image = findViewById(R.id.delete_image);
        delete_image.setOnClickListener(this);
    }

    private void init(){

        //获取临时储存
        sharedPreferences = getSharedPreferences(SharedPreferences_textname, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //颜色
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        int resourseId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourseId>0){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            mvp_linear.setPadding(0,getResources().getDimensionPixelSize(resourseId) , 0, 0);
        }
        //标题
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // Back finishes without setResult, so the caller gets RESULT_CANCELED and keeps
                // its old search text.
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        list = new ArrayList<>();
        list.clear();
        // A missing count reads as 0, so an empty or cleared history gives an empty list.
        int j = sharedPreferences.getInt("size",0);
        for(int i = 0;i<j;i++){
            list.add(sharedPreferences.getString(""+i,""));
        }

        recycle.setHasFixedSize(true);
        // Reverse layout draws the list from its end backwards, so later searches appear before
        // earlier ones.
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.setReverseLayout(true);
        recycle.setLayoutManager(mLayoutManager);
        mvp_searchAdapter=new MVP_SearchAdapter(this,list);
        recycle.setAdapter(mvp_searchAdapter);
        mvp_searchAdapter.setOnItemClickLitener(new MVP_SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Picking a history entry returns it as the search text without storing it again.
                String str = list.get(position);
                edit.setText(str);
                activity_finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_text:

                String editstr = edit.getText().toString();

                // An empty query saves nothing and returns an empty search text, which clears the
                // name or phone criterion on the list screen.
                if(editstr.length() <= 0) {
                    activity_finish();

                }else{

                    // Duplicates are kept, and the whole list is rewritten from key "0" up: two
                    // stored entries plus "abc" give keys "0", "1", "2" and size 3.
                    list.add(editstr);
                    for (int i=0;i<list.size();i++){
                        editor.putString(""+i,list.get(i));
                    }
                    editor.putInt("size",list.size());
                    editor.commit();

                    mvp_searchAdapter.notifyDataSetChanged();
                    activity_finish();
                }

                break;
            case R.id.delete_image:

                // Clearing the editor removes every key in the file, the count included, so the
                // next load starts empty.
                editor.clear();
                editor.commit();
                list.clear();

                mvp_searchAdapter.notifyDataSetChanged(); //刷新显示的数据

                break;
        }
    }

    //需要返回的值
    public void activity_finish(){
        // The list screen reads result code 100 as a search result and takes the text under
        // userPhoneOrUserName.
        intent=new Intent();
        intent.putExtra("userPhoneOrUserName",""+edit.getText().toString());  //用户手机号或昵称
        setResult(100,intent);
        finish();
    }
}
