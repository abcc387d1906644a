/*
 * Draws a centred header bitmap with five spinning leaf bitmaps beside it, placed by an integer
 * progress. setProgress stores the value and requests a redraw. onDraw then moves each leaf whose
 * delay has passed, setting x with a per-leaf interpolator and y with a parabola picked by the
 * leaf's random type, and paints the header over them. onSizeChanged must run before drawing,
 * because it sets the header rectangles and the baseline.
 */
package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.quavafen.stepaward.base.utils.DensityUtil;
import com.obraren.stepaward.business.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 叶子飘动的加载视图
 *
 */
public class LeafLoadingView extends View {

	private static final String TAG = "LeafLoadingView";
	// 最大枝桠产生的移动距离
	private static final int DEFAULT_MIDDLE_SPREAD = 10;
	private static final int DEFAULT_BIG_SPREAD = 10;

	/**
	 * Pixel amplitudes of the vertical arc in computeLeafY; BIG leaves use their sum.
	 */
	private int middleSpread = DEFAULT_MIDDLE_SPREAD;
	private int bigSpread = DEFAULT_BIG_SPREAD;
	//25dp
	private static final int LEAF_MARGIN_DP = 25;
	// 随机延迟的基准时长
	private long duration = DEFAULT_DURATION;
	// 叶子旋转一周的时间
	private long rotateDuration = DEFAULT_ROTATE_DURATION;

	private static final long DEFAULT_DURATION = 3000;
	private static final long DEFAULT_ROTATE_DURATION = 2000;
	private static final int OFFSET_DP = 9;

	private static final int MSG_UPDATE_PROGRESS = 0x10;

	/**
	 * Runs on the looper of the thread that builds the view. Each message steps progress by one
	 * and re-posts at once while autoPlay holds. From 0 with reverse false it goes to -1 and sets
	 * reverse, then climbs 0 to 101 and wraps to 0; reverse is never cleared.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_PROGRESS:
				if (progress > 100) {
					progress = 0;
					reverse = true;
				} else {
					if (!reverse) {
						progress--;
						if (progress <= 0) {
							reverse = true;
						}
					} else {
						progress++;
					}
				}
				setProgress(progress);
				if (autoPlay) {
					handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
				}
				break;

			default:
				break;
			}
		}
	};

	private Resources resources;
	// 绘制leaf的画笔
	private Paint paint;

	private List<Leaf> leaves;

	private LeafFactory leafFactory;

	private int leafOffset = DensityUtil.dpToPx( OFFSET_DP);// dp偏移量
	private int leafMargin = DensityUtil.dpToPx( LEAF_MARGIN_DP); //leaf距离头的距离

	// 位图信息
	private Bitmap leafBitmap;
	private int leafWidth;
	private int leafHeight;

	private int viewWidth;
	private int viewHeight;

	private Rect srcRect;
	private Rect destRect;

	private boolean reverse;
	// 底边线平移量
	private int baseY;
	// 当前进度百分比
	private int progress;
	private Bitmap headerBitmap;
	// 头的属性
	private int headerWidth;
	private int headerHeight;

	// 是否自动播放
	private boolean autoPlay;
	private int randomDelay;


	/**
	 * 叶子的运动轨迹类型.
	 */
	private enum StartType {
		LITTLE, MIDDLE, BIG
	}

	/**
	 * 叶子横向移动所用的插值器.
	 */
	private AnticipateInterpolator anticipateInterpolator = new AnticipateInterpolator();
	private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
	private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
	private AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
	private OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

	/**
	 * Indices 0 to 4 each get a different easing and any other index gets anticipate, so the five
	 * leaves never share a curve.
	 */
	private BaseInterpolator getInterpolator(int index) {
		if (index == 0) {
			return accelerateInterpolator;
		} else if (index == 1) {
			return decelerateInterpolator;
		} else if (index == 2) {
			return accelerateDecelerateInterpolator;
		} else if (index == 3) {
			return overshootInterpolator;
		} else if (index == 4) {
			return anticipateInterpolator;
		}
		return anticipateInterpolator;
	}

	/**
	 * Leaves are made once here, so their random start delays count from construction, not from
	 * the first draw.
	 */
	public LeafLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		duration = DEFAULT_DURATION;
		rotateDuration = DEFAULT_ROTATE_DURATION;
		resources = getResources();

		loadBitmaps();
		initPaint();
		leafFactory = new LeafFactory();
		leaves = leafFactory.createDefaultLeaves();
	}

	/**
	 * 类描述：创建叶子 <br/>
	 */
	private class LeafFactory {
		Random random = new Random();
		private static final int LEAF_COUNT = 5;

		public List<Leaf> createDefaultLeaves() {
			return createLeaves(LEAF_COUNT);
		}

		public List<Leaf> createLeaves(int n) {
			List<Leaf> temp = new LinkedList<>();
			for (int i = 0; i < n; i++) {
				Leaf leaf = createLeaf();
				leaf.index = i;
				temp.add(leaf);
			}
			return temp;
		}

		public Leaf createLeaf() {
			Leaf leaf = new Leaf();
			// 0 keeps MIDDLE, 1 gives LITTLE and 2 gives BIG, each one time in three.
			int rand = random.nextInt(3);
			StartType type = StartType.MIDDLE;
			switch (rand) {
			case 1:
				type = StartType.LITTLE;
				break;
			case 2:
				type = StartType.BIG;
				break;
			}
			leaf.type = type;
			leaf.rotation = random.nextInt(360);
			leaf.direction = random.nextInt(2);
			// nextInt needs a positive bound, hence the fallback. The delay lands in [0,
			// 2*duration), e.g. 0 to 5999 ms for 3000.
			duration = duration <= 0 ? DEFAULT_DURATION : duration;
			randomDelay = random.nextInt((int) (duration * 2));
			leaf.startTime = System.currentTimeMillis() + randomDelay;
			return leaf;
		}

	}

	/**
	 * 类描述：更新每个bean（leaf）的属性 <br/>
	 */
	private void updateLeaf(Leaf leaf, long currentTime) {
		// Slides from the header's left edge, viewWidth/2 - headerWidth/2, at progress 0 to one
		// header width further left at 100. For example, width 400 and header 100 give 150, then
		// 50. If the interpolator class fails to load, the error is swallowed and x keeps its last
		// value, which the line below still pins at 100.
		try {
			leaf.x = viewWidth / 2 - headerWidth * 3 / 2 + headerWidth
					* (1 - getInterpolator(leaf.index)
							.getInterpolation((float) progress / 100));
		} catch (NoClassDefFoundError e) {
		}
		if (progress == 100) {
			leaf.x = viewWidth / 2 - headerWidth * 3 / 2;
		}
		leaf.y = computeLeafY(leaf);
	}

	/**
	 * 计算每度变化Y轴值.
	 *
	 */

	private int computeLeafY(Leaf leaf) {
		// x runs 0 to 2 over progress 0 to 100, and increase = x(2 - x) peaks at 1 at progress 50,
		// with nextY as its negative. Canvas y grows downward, so MIDDLE leaves sink up to
		// middleSpread below baseY, while LITTLE and BIG rise up to bigSpread or both spreads
		// above it. At progress 25, increase is 0.75 and a MIDDLE leaf sits at baseY + 7.
		float x = ((float)progress * 2) / 100;

		float increase = -(x * x) + x * 2; //中型的增长
		float nextY = x * x - x * 2.0f; //big 

		float spread = middleSpread;
		float increaseRate = increase;
		switch (leaf.type) {
		case BIG:
			increaseRate = nextY;
			spread = middleSpread + bigSpread;
			break;
		case MIDDLE:
			spread = middleSpread;
			break;
		case LITTLE:
			increaseRate = nextY;
			spread = bigSpread;
			break;
		}
		Log.i("测试", "  increase "+increase+"--leaf.x = "+nextY);
		return (int) (spread * increaseRate) + baseY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawContent(canvas);
		// Painted after the leaves so the header covers any leaf behind it.
		canvas.drawBitmap(headerBitmap, srcRect, destRect, paint);
	}

	/**
	 * 类描述：绘制叶子 <br/>
	 */
	private void drawContent(Canvas canvas) {
		drawLeaves(canvas);
	}

	/**
	 * 类描述：绘制所有叶子 <br/>
	 */
	private void drawLeaves(Canvas canvas) {
		rotateDuration = rotateDuration <= 0 ? DEFAULT_ROTATE_DURATION
				: rotateDuration;
		long currentTime = System.currentTimeMillis();
		for (int i = 0; i < leaves.size(); i++) {
			Leaf leaf = leaves.get(i);
			// Skips leaves still waiting out their delay; startTime never changes, so a leaf once
			// shown stays.
			if (currentTime <= leaf.startTime || leaf.startTime == 0) {
				continue;
			}
			//更新每一片叶子的 x.y 几个属性
			updateLeaf(leaf, currentTime);
			canvas.save();
			Matrix matrix = new Matrix();
			float transX = leafOffset + leaf.x;
			float transY = leafOffset + leaf.y;
			if (i == 0) {
				Log.i(TAG, "left.x = " + leaf.x + "--leaf.y=" + leaf.y);
			}
			// Translation comes first, so the rotation pivot below is the leaf centre in
			// translated coordinates.
			matrix.postTranslate(transX, transY);
			// 通过时间关联旋转角度，则可以直接通过修改rotateDuration，调节旋转快慢
			long intervalTime = (currentTime - leaf.startTime);
			int rotate = (int) ((float) (intervalTime % rotateDuration)
					/ (float) rotateDuration * 360);
			rotate = leaf.direction == 0 ? rotate : -rotate;
			matrix.postRotate(rotate + leaf.rotation,
					transX + leafWidth / 2, transY + leafHeight / 2);
			canvas.drawBitmap(leafBitmap,
					matrix, paint);
			canvas.restore();
		}
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);
	}

	/**
	 * 类描述：加载相关图片 <br/>
	 */
	private void loadBitmaps() {
		// 首先得到两幅图片资源
		BitmapDrawable mLeafDrawable = (BitmapDrawable) (resources.getDrawable(R.drawable.leaf));
		// The casts require both resources to be bitmap images; their sizes feed all the position
		// maths.
		leafBitmap = mLeafDrawable.getBitmap();
		leafWidth = leafBitmap.getWidth();
		leafHeight = leafBitmap.getHeight();
		BitmapDrawable mHeaderDrawable = (BitmapDrawable) resources
				.getDrawable(R.drawable.maizi_header);
		headerBitmap = mHeaderDrawable.getBitmap();
		headerWidth = headerBitmap.getWidth();
		headerHeight = headerBitmap.getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		srcRect = new Rect(0, 0, headerWidth, headerHeight);
		destRect = new Rect(viewWidth / 2 - headerWidth / 2, viewHeight / 2
				- headerHeight / 2, viewWidth / 2 + headerWidth / 2,
				viewHeight / 2 + headerHeight / 2);
		// A quarter header height above the header's top: view height 300 and header 80 put the
		// top at 110 and baseY at 90.
		baseY = viewHeight / 2 - headerHeight * 3 / 4;
	}

	/**
	 * Clearing pending messages first keeps a single loop, whose first step comes after 100 ms.
	 * Switching off also ends it, since handleMessage re-posts only while autoPlay is true.
	 */
	public void setAutoPlay(boolean play) {
		this.autoPlay = play;
		if (play) {
			handler.removeMessages(MSG_UPDATE_PROGRESS);
			handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100);
		} else {
			handler.removeMessages(MSG_UPDATE_PROGRESS);
		}
	}

	/**
	 * postInvalidate makes this callable from any thread.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	// 每个漂浮物都是一个leaf
	private class Leaf {
		// 横坐标
		float x;
		int rotation; // 初始角度
		int direction; // 旋转方向
		long startTime; // 起始时间
		StartType type; // 种类
		/**
		 * x and y are recomputed each frame; the other fields are fixed by LeafFactory.
		 */
		float y;
		int index;// 位置
	}

}
