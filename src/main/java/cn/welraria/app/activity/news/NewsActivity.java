/*
 * Shows system messages and notices as two pages in a ViewPager, with a tab header whose text
 * colour and underline mark the active page. initView wires this activity in as click and
 * page-change listener, then init pads the header below the status bar, puts the two fragments
 * into the pager adapter and picks the starting tab from the "type" intent extra. Tab clicks and
 * settled swipes both go through Selection_System or Selection_Notice, so the header follows the
 * pager. The mark-all-read button does no work here: it posts a MessageEvent that NewsFragment0
 * handles.
 */
package cn.welraria.app.activity.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.adapter.TowFragmentPagerAdapter;
import cn.welraria.app.util.StatusBarCompat;

import org.greenrobot.eventbus.EventBus;

public class NewsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	//功能：系统消息实现类
	
	private LinearLayout o_linear;
	private LinearLayout back_linear,system_linear,notice_linear,eliminate_linear;
	private TextView system_text,notice_text;
	private View system_view,notice_view;
	private TowFragmentPagerAdapter sAdapter;
	private NewsFragment0 fragment0;
	private NewsFragment1 fragment1;
	
	private ViewPager viewPager;
	/**
	 * PAGE_ONE and PAGE_TWO are pager indexes that match the order in which init hands the
	 * fragments to the adapter: fragment0 first, fragment1 second.
	 */
	public static final int PAGE_ONE = 0;
	public static final int PAGE_TWO = 1;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initView();
        // init must run after initView because it uses o_linear and viewPager.
        init();
       
    }
    
    private void initView(){
    	o_linear=findViewById(R.id.o_linear);
    	back_linear=findViewById(R.id.back_linear);
    	back_linear.setOnClickListener(this);
    	system_linear=findViewById(R.id.system_linear);
    	system_linear.setOnClickListener(this);
    	system_text=findViewById(R.id.system_text);
    	system_view=findViewById(R.id.system_view);
    	notice_linear=findViewById(R.id.notice_linear);
    	notice_linear.setOnClickListener(this);
    	notice_text=findViewById(R.id.notice_text);
    	notice_view=findViewById(R.id.notice_view);
    	eliminate_linear=findViewById(R.id.eliminate_linear);
    	eliminate_linear.setOnClickListener(this);
    	viewPager = findViewById(R.id.tabpager);
    	viewPager.addOnPageChangeListener(this);
    }
    
    private void init(){
    	//沉浸式状态栏
		statusBarCompat = new StatusBarCompat();
		statusBarCompat.translucentStatusBar(this, false);
		int resourceId = 0;
		// getIdentifier returns 0 when the platform has no status_bar_height dimen; the header
		// then keeps its layout padding and the status bar text colour is left as it is.
		resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(resourceId > 0){
			//设置状态栏字体色
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			//动态设置状态栏的高度
			o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0,0);
		}
		
		fragment0=new NewsFragment0();
    	fragment1=new NewsFragment1();
    	
    	sAdapter = new TowFragmentPagerAdapter(getSupportFragmentManager());
		sAdapter.setBaseFragment1(fragment0);
		sAdapter.setBaseFragment2(fragment1);
		viewPager.setAdapter(sAdapter);
		viewPager.setCurrentItem(PAGE_ONE);
		
		String type =getIntent().getStringExtra("type");
		// Only "0" opens on the system page; any other value, for example "1", opens on the notice
		// page.
		if(type.equals("0")){
			
			Selection_System();
		}else{
			Selection_Notice();
			viewPager.setCurrentItem(PAGE_TWO);
		}
	
    
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_linear://返回
			finish();
			break;
		case R.id.system_linear://系统消息
			Selection_System();
			viewPager.setCurrentItem(PAGE_ONE);
			break;
		case R.id.notice_linear://公告
			Selection_Notice();
			viewPager.setCurrentItem(PAGE_TWO);
			break;
		case R.id.eliminate_linear://一键已读
			
			// The string "NewsFragment0" is the exact key that NewsFragment0.onMessageEvent
			// compares against, so both sides must change together.
			EventBus.getDefault().post(new MessageEvent("NewsFragment0"));
		
			break;
		}
		
	}
	
	/**
	 * Selection_System and Selection_Notice each set all four tab views, so calling either one
	 * fully replaces the state the other left.
	 */
	public void Selection_System(){
		system_text.setTextColor(getResources().getColor(R.color.cFC9301));
		system_view.setVisibility(View.VISIBLE);
		notice_text.setTextColor(getResources().getColor(R.color.c131313));
		notice_view.setVisibility(View.GONE);
	
	}
	public void Selection_Notice(){
		system_text.setTextColor(getResources().getColor(R.color.c131313));
		system_view.setVisibility(View.GONE);
		notice_text.setTextColor(getResources().getColor(R.color.cFC9301));
		notice_view.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		 // Reacting only when the scroll settles switches the header once per swipe, and
		 // getCurrentItem already holds the target page at that point.
		 if (state == ViewPager.SCROLL_STATE_SETTLING) {
		      
			 int currentItem = viewPager.getCurrentItem();
				
					switch (currentItem) {
					case PAGE_ONE:
						Selection_System();
						
						break;
					case PAGE_TWO:
						Selection_Notice();
						break;
					}
		      
		    }
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		
	}

	
}
