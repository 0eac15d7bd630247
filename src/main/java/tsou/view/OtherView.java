/*
 * Builds a combined page from the channel list passed to onDataAttached: an ad banner, a
 * four-column grid of the first channels, two rectangle views over later channels, and a
 * two-column product grid added after a background fetch. initView inflates the layout and sets
 * adLayout, which typeAD later configures through the ad loader's callback. Sizes are written in a
 * 640-unit design width and scaled to the screen by lengthConvert. productList is shared state:
 * CompanyInfo fills it on a worker thread, and the product adapters read it by position on the UI
 * thread.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import luki.base.AppException;

import tsou.activity.yangzhongshenghuoquanpingtai.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

/**
 * 其他(组合页面)
 */
@SuppressLint("SimpleDateFormat")
public class OtherView extends BaseView{

	/**
	 * Banner container found in initView; typeAD hands it to the ad loader and then adjusts its
	 * title, points, navigation and scrolling.
	 */
	private ADLayout adLayout;
	
	/**
	 * Indices 0 to 3 feed the first grid, index 4 and its children feed rectChannels, and 5 to 11
	 * feed MyRectView1, so at least 12 entries are needed.
	 */
	private List<ChannelBean> channelBeans;
	private List<ChannelBean> rectChannels;
	/**
	 * Created eagerly so it is never null. getInfo2 refills this same instance in place, so
	 * adapters holding the reference see the new items.
	 */
	private List<ImageListBean> productList = new ArrayList<ImageListBean>();
	/**
	 * Copied from result.msg and later handed to GridAdapter8 through setType.
	 */
	private String type;

	public OtherView(Context context) {
		super(context);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {

		
		type = result.msg;
		channelBeans = (List<ChannelBean>) result.list;
		rectChannels = new ArrayList<ChannelBean>();
		// Needs at least 5 channels, and channel 4 must have at least 3 children; otherwise get and
		// subList throw IndexOutOfBoundsException. rectChannels holds channel 4 followed by its
		// first three children, 4 entries in all.
		rectChannels.add(channelBeans.get(4));
		rectChannels.addAll(channelBeans.get(4).getSon().subList(0, 3));
		
		//绘制广告
		typeAD();
		
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.ll4);
		
		// Shows channels 0 to 3 in four columns with 160x198 design-unit cells. The grid width is
		// 160*4 = 640 units, which lengthConvert maps to the full screen width.
		ll2.addView(getview(4, 0, 4, result, 160, 198, channelBeans));

		MyRectView rectView = new MyRectView(mContext, rectChannels);
		LinearLayout rlinearlayout = new LinearLayout(mContext);
		rlinearlayout.addView(rectView);
		ll3.addView(rlinearlayout);
 
		// subList(5, 12) covers channels 5 through 11, seven entries, and throws unless
		// channelBeans has at least 12 items.
		MyRectView1 rectView1 = new MyRectView1(mContext, channelBeans.subList(5, 12));
		LinearLayout rlinearlayout1 = new LinearLayout(mContext);
		rlinearlayout1.addView(rectView1);
		ll4.addView(rlinearlayout1);	

		// Product cells come last: getInfo2 runs in doInBackground, and the grid is built in
		// onPostExecute on the UI thread.
		new CompanyInfo().execute();
	}

	private void loadNewWeatherInfo() {
		
		// Loads the weather, then the callback writes its status, today's date and a matching icon
		// into the three weather views.
		WeatherUtil.loadNewWeatherInfo(mContext, new WeatherUtil.CallBack() {
			
			@Override
			public void back(WeatherJsonBean weatherJsonBean) {
				mWeatherText.setText(weatherJsonBean.getWeather0().getStatus());
				SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");//设置日期格式
				mWeatherDate.setText(df.format(new Date()));// new Date()为获取当前系统时间
				// getIdentifier looks up a raw resource named after the weather logo string and
				// returns 0 when no resource has that name.
				int identifier = mContext.getResources().getIdentifier(weatherJsonBean.getWeather0().getLogo(), "raw", mContext.getPackageName());
		        // An android.resource URI built from the package name and numeric id lets the
		        // ImageView load the raw resource by URI.
		        Uri uri = Uri.parse("android.resource://" +mContext.getPackageName() + "/" +  identifier);
				mWeatherImage.setImageURI(uri);
				mWeatherImage.invalidate();
			}
		});
	}

	LinearLayout llItem2_1;
	TextView mWeatherText;
	TextView mWeatherDate;
	ImageView mWeatherImage;
	private void initData() {
		
		
	}

	@Override
	protected void initView() {
		
		// mContainer and adLayout are set here. findViewById in onDataAttached and the ad setup in
		// typeAD depend on them.
		mContainer = inflate(R.layout.other_layout, null);
		adLayout = (ADLayout) mContainer.findViewById(R.id.ad_lay);
	}

	/**
	 * 广告
	 */
	public View typeAD() throws Exception {
		

		// The listener only changes how the banner looks. It acts on SUCCESS alone, so any other
		// status leaves adLayout as the loader left it.
		mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {

			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
				
				if(status == AsyncResult.ResultType.SUCCESS){
					
					// AD_COMPATIBLE gates the title, points, navigator and point-position
					// settings. Auto scroll below is applied whether or not this flag is set.
					if(TsouConfig.AD_COMPATIBLE) {
						
						// 设置标题（可配置）
						if (!TsouConfig.AD_HAS_TITLE) {

							adLayout.hideTitle();
						}
						
						// 设置导航“点”（可配置）
						if (!TsouConfig.AD_HAS_POINTS) {

							adLayout.hidePoint();
						}
						
						// 设置导航（可配置）
						if(TsouConfig.AD_NAV_ABLE) {
							
							adLayout.openNavigator();
						}
						
						// The cast requires the point layout to sit in a FrameLayout. The gravity
						// is then changed on its existing params object.
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
						params.gravity = TsouConfig.AD_POINTS_POSITION;
					}
					
					// 设置自动滚动效果（可配置）
					if(TsouConfig.AD_AUTO_SCROLL) adLayout.openAutoScroll();
				}
			}
		});
		
		// Returns at once, before the ads finish loading. onDataAttached ignores the returned
		// view.
		return adLayout;
	}
	
	@Override
    public void onClick(View v) {
    	
    	// Any view routed here must carry a ChannelBean as its tag. Otherwise the cast fails, or a
    	// null bean reaches skipToListActivity.
    	ChannelBean bean = (ChannelBean) v.getTag();
    	
    	Skip skip = new Skip(mContext);
    	
    	skip.skipToListActivity(bean);
    }
	
	/**
	 * 推荐区域一
	 */
	private View getview(
		int numColumns,
		int start,
		int end,
		AsyncResult<? extends TsouBean> result,
		int width,
		int height,
		List<ChannelBean> cb) {
		
		View view4 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
		MyGridView mGridView4 = (MyGridView)view4.findViewById(R.id.gv_normal);
		XImageView image0 = (XImageView) view4.findViewById(R.id.image0);
		
		// A BitmapDrawable with no bitmap serves as the selector, so pressed cells draw no
		// highlight.
		mGridView4.setSelector(new BitmapDrawable(mContext.getResources()));

		mGridView4.setNumColumns(numColumns);
		
		image0.setVisibility(View.INVISIBLE);

		// GridAdapter takes height before width. Both are scaled here because the adapter writes
		// them straight into each image's layout params.
		mGridView4.setAdapter(new GridAdapter(getContext(),
				cb.subList(start, end),
				lengthConvert(height),
				lengthConvert(width)).setType(result.msg, ""));
		
		// The width is in design units and setParams scales it. WRAP_CONTENT is negative, so
		// setParams passes it through unscaled.
		setParams(mGridView4, width * numColumns, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		return view4;
	}
	
	/**
	 * 自适应长度
	 * 
	 * @param length
	 * @return
	 */
	private int lengthConvert(int length){
		
		// Multiplying before dividing keeps the integer result precise. With sWidth 1080, a length
		// of 160 gives 1080*160/640 = 270 pixels, and fractions are truncated.
		return StaticConstant.sWidth * length/640;
	}
	
	/**
	 * 设置高宽
	 * 
	 * @param view
	 * @param width
	 * @param height
	 */
	private void setParams(View view ,int width, int height){
		
		ViewGroup.LayoutParams params = view.getLayoutParams();
		
		// Only positive sizes are scaled. Zero and the negative constants MATCH_PARENT (-1) and
		// WRAP_CONTENT (-2) are kept as they are.
		params.width = width > 0 ? lengthConvert(width) : width;
		params.height = height > 0 ? lengthConvert(height) : height;
		
		view.setLayoutParams(params);
	}
	
	/**
	 * 设置高宽
	 * 
	 * @param view
	 * @param width
	 * @param height
	 */
	private void setParams(int width, int height, View... view){

		// The same scaled size goes to every view given. An empty argument list changes nothing.
		for (View view2 : view) {
			ViewGroup.LayoutParams params = view2.getLayoutParams();
			
			params.width = width > 0 ? lengthConvert(width) : width;
			params.height = height > 0 ? lengthConvert(height) : height;
			view2.setLayoutParams(params);
		}

	}
	
	/**
	 * 设置LinearLayout Margin
	 * 
	 * @param view
	 * @param top
	 * @param bottom
	 * @param left
	 * @param right
	 */
	private void setLLMargins(View view ,int top, int bottom, int left, int right){
		
		((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}
	
	/**
	 * 设置RelativeLayout Margin
	 * 
	 * @param view
	 * @param top
	 * @param bottom
	 * @param left
	 * @param right
	 */
	private void setRLMargins(View view ,int top, int bottom, int left, int right){
		
		((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}
	
	/**
	 *  设置Padding
	 * 	
	 * @param top
	 * @param bottom
	 * @param left
	 * @param right
	 */
	private void setPadding(View view, int top, int bottom, int left, int right){
		
		// Takes top, bottom, left, right, but View.setPadding wants left, top, right, bottom, so
		// the arguments are reordered here.
		view.setPadding(lengthConvert(left), lengthConvert(top), lengthConvert(right), lengthConvert(bottom));
	}
	
	/**
	 * 栏目网格
	 *
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
	
		private LayoutInflater inflater;
		/**
		 * Already scaled to pixels by the caller. Each newly inflated cell applies them to its
		 * image.
		 */
		private int width;
		private int height;
	
		public GridAdapter(Context context, List<T> list, int height, int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
	
			this.height = height;
			this.width = width;
		}
	
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			HolderView holder = null;
	
			// The image size is set only when a cell is inflated. Recycled cells keep that size
			// and get their holder back from the tag.
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				
				ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
				
				params.height = height;
				params.width = width;
				holder.imageView.setLayoutParams(params);
				convertView.setTag(holder);
			} else 
				holder = (HolderView) convertView.getTag();
	
			
			// The channel logo is set as the image background. The product adapters use
			// setImageURL instead.
			holder.imageView.setBackgroundURL(getItem(position).getLogo());
			// A new listener is set on every bind, so the captured position always matches the
			// item now shown in a recycled cell.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					ChannelBean bean = getItem(position);
					
					Skip skip = new Skip(mContext);
					
					skip.skipToListActivity(bean);
				}
			});
			return convertView;
		}
	}
	
	private View  getview2(int numColumns,int start,int end ,int width ,int height,List<? extends TsouBean> cb) {
		
		
		View view4 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
		MyGridView mGridView4 = (MyGridView)view4.findViewById(R.id.gv_normal);
		XImageView image0 = (XImageView) view4.findViewById(R.id.image0);
		
		mGridView4.setSelector(new BitmapDrawable(mContext.getResources()));

		mGridView4.setNumColumns(numColumns);
		
		image0.setVisibility(View.INVISIBLE);
		// Clamps end to the list size so a short list shows everything. For example, end 6 over 4
		// items gives subList(0, 4). start is not clamped.
		if(end>cb.size())
		{
			end=cb.size();
		}
		mGridView4.setAdapter(new CompanyGridAdapter(getContext(),
				cb.subList(start, end),
				lengthConvert(height),
				lengthConvert(width)).setType(null, ""));
		
		return view4;
	}
	
	/**
	 * 商品图片网格
	 *
	 */
	public class CompanyGridAdapter<T extends ImageListBean> extends TsouAdapter<T> {
		
		private LayoutInflater inflater;
		private int width;
		private int height;
		
		public CompanyGridAdapter(Context context, List<T> list, int height, int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			
			this.height = height;
			this.width = width;
		}
		
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder = null;
			
			// Follows GridAdapter's inflate-once sizing and holder reuse, but uses the multi_item0
			// layout.
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item0, null);
				holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				
				ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
				
				params.height = height;
				params.width = width;
				holder.imageView.setLayoutParams(params);
				convertView.setTag(holder);
			} else 
				holder = (HolderView) convertView.getTag();
			
			
			holder.imageView.setImageURL(getItem(position).getLogo());
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The click reads productList by position rather than from this adapter's own
					// list. This only matches when the adapter was built over productList with the
					// same order.
					String iid = productList.get(position).getIid();
					
					
					Skip skip = new Skip(mContext);
					
					// Opens the product page with the item's iid, the PRODUCT type, "0", an empty
					// string, and the same ImageListBean in both of the last two arguments.
					skip.skipToProductContentActivity(iid, TypeConstant.PRODUCT, "0", "", productList.get(position), productList.get(position));
				}
			});
			return convertView;
		}
	}
	/**
	 * 商品
	 *
	 */
	public class GridAdapter8<T extends ImageListBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		private int width;
		private int height;

		/**
		 * Unlike the other two adapters, this one takes width before height. onPostExecute passes
		 * 288 for both, so the order makes no difference there.
		 */
		public GridAdapter8(Context context, List<T> list, int width, int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			
			this.height = height;
			this.width = width;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			HolderView1 holder1 = null;

			if (convertView == null) {
				
				holder1 = new HolderView1();
				convertView = View.inflate(mContext, R.layout.special_item, null);
				holder1.imageView= (XImageView) convertView.findViewById(R.id.item_image);
				holder1.title = (TextView) convertView.findViewById(R.id.item_title);
				holder1.price = (TextView) convertView.findViewById(R.id.item_pirce);
				holder1.count = (TextView) convertView.findViewById(R.id.item_count);
				holder1.rl=(RelativeLayout) convertView.findViewById(R.id.llItem);
				convertView.setTag(holder1);
			} else
				holder1 = (HolderView1) convertView.getTag();

			// Item data comes from productList, not from getItem, so this adapter assumes its list
			// is productList.
			String strTemp = productList.get(position).getLogo();
			// The size is reapplied on every bind, not only when the cell is inflated.
			ViewGroup.LayoutParams params = holder1.imageView.getLayoutParams();
			
			params.height = height;
			params.width = width;
			holder1.imageView.setLayoutParams(params);
			holder1.imageView.setImageURL(strTemp);
			holder1.title.setText(productList.get(position).getTitle());

			// The price gets a ￥ prefix, and the sale count gets a fixed suffix.
			holder1.price.setText("￥"+productList.get(position).getPrice2());
			holder1.count.setText(productList.get(position).getNumsale()+"人购买");
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					String iid = productList.get(position).getIid();
					
					
					Skip skip = new Skip(mContext);
					
					skip.skipToProductContentActivity(iid, TypeConstant.PRODUCT, "0", "", productList.get(position), productList.get(position));

				}
			});
			return convertView;
		}
	}

	/**
	 * 商圈信息
	 */

	public void getInfo2() {
		try {


			// The request comes from Pro_List with fixed arguments. getJsonData returns the body
			// directly, which is why getInfo2 runs inside doInBackground.
			String companyListString = Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().Pro_List("102267",2));


			// A null, empty or "[]" response leaves productList as it was. Only a response with
			// content clears it and replaces it.
			if (companyListString != null && !companyListString.equals("")
					&& !companyListString.equals("[]")) {

				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// ImageListBean objects instead of maps.
				Type listType = new TypeToken<ArrayList<ImageListBean>>() {}.getType();

				Gson gson = new Gson();
				// productList is cleared here on the background thread, while adapters built over
				// it may read it on the UI thread.
				productList.clear();
				productList.addAll(gson.fromJson(companyListString,listType));

			}

		} catch (AppException ex) {
			// An AppException is only logged, so onPostExecute still runs and shows whatever
			// productList already holds.
			ex.printStackTrace();

		}
	}

	/**
	 * doInBackground runs getInfo2 off the UI thread. onPostExecute runs on the UI thread, where
	 * it is allowed to inflate views and add them to the body layout.
	 */
	public class CompanyInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {

			//商家信息
			getInfo2();


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The grid is built only when there is at least one item, and view4 is added to the
			// body layout.
			if(productList.size()>0) {

				View view4 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
				MyGridView mGridView4 = (MyGridView) view4.findViewById(R.id.gv_normal);
				XImageView image0 = (XImageView) view4.findViewById(R.id.image0);

				mGridView4.setSelector(new BitmapDrawable(mContext.getResources()));

				// Two columns of 288-unit square cells take up 2*288 = 576 of the 640 design
				// units.
				mGridView4.setNumColumns(2);

				image0.setVisibility(INVISIBLE);

				// The live productList is passed in, not a copy. GridAdapter8 reads from that same
				// list by position.
				mGridView4.setAdapter(new GridAdapter8(getContext(),
						productList,
						lengthConvert(288),
						lengthConvert(288)).setType(type, ""));

				((LinearLayout) findViewById(R.id.body)).addView(view4);
			}

		}
	}

	/**
	 * Caches the subviews of a special_item cell for GridAdapter8. It is stored as the cell's tag
	 * so recycled cells skip findViewById.
	 */
	class HolderView1 {

		RelativeLayout rl;
		XImageView imageView;
		XImageView imageViewUp;
		TextView title;
		TextView price;
		TextView count;

	}
	/**
	 * Holder shared by GridAdapter and CompanyGridAdapter. Both fill only imageView.
	 */
	class HolderView{
		
		XImageView imageView;
		TextView tvView1;
		TextView tvView2;
		LinearLayout bg_box;
	}

}
