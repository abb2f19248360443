/*
 * A horizontal strip of square tiles, one per shape or collage template in the category held in
 * selectedCategory, with the user's pick drawn over a grey highlight. init() sets up collage mode
 * and init(ShapeBase, boolean) sets up shape mode. onDraw chooses collage drawing from
 * MainActivity.filter.effectType and otherwise draws shapeBase. Each tile is as wide as the view
 * is tall, so a tap's x divided by the height gives its slot. A tap stores category and shapeType,
 * and getPosistion turns that pick back into an x offset.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import daltevel.app.com.makeupeditor.filters.CollageMaker.Collage;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Shape.ShapeBase;

public class PathListView extends View
{
	/**
	 * Side of one tile in dp, which is both the view height and the width of each tile.
	 */
	private final int VIEW_HEIGHT_DP = 50;
	private final static int DEFAULT_HIGHLIGHT_COLOR = Color.parseColor("#7c7c7c");
	
	private final Paint highlightPaint;
	private Collage collage = null;
	private ShapeBase shapeBase = null;

	/**
	 * The category whose items are drawn; onDraw passes it to setCategory on every pass.
	 */
	public int selectedCategory = 0;
	
	/**
	 * The category and item index the user last picked; a tile is highlighted only while category
	 * equals selectedCategory.
	 */
	public int category = 0;
	public int shapeType = 0;
	
	public PathListView(Context context)
    {
		super(context);
		highlightPaint = new Paint();
	}
	
	public PathListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		highlightPaint = new Paint();
	}

	public PathListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		highlightPaint = new Paint();
	}

	/**
	 * Collage mode needs this call before any draw; in this mode shapeBase stays null.
	 */
	public void init()
	{
		collage = new Collage();
		
		collage.intPar[0].setValue(5);
		
		highlightPaint.setColor(DEFAULT_HIGHLIGHT_COLOR);
		highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		highlightPaint.setAntiAlias(true);
	}
	
	/**
	 * Thumbnails turn off shadow, outlines, 3D and glow so only the bare shape shows; speech
	 * bubbles keep their single outline.
	 */
	public void init(ShapeBase shapeBase, boolean black_pictures)
	{
		this.shapeBase = shapeBase;
		
		if(black_pictures){
			this.shapeBase.colorPar[0].setValue(Color.parseColor("#ffffff"));
			this.shapeBase.boolPar[14].value = false;
		}
		
		this.shapeBase.drawShadow(false);
		if(!shapeBase.isSpeechBubble()) this.shapeBase.drawOutline(false);
		this.shapeBase.drawOutlines(false);
		this.shapeBase.drawD3Effect(false);		
		this.shapeBase.drawGlowEffect(false);
		
		if(shapeBase.bubble){					// if this is a bubble
			this.shapeBase.intPar[13].setValue(4);
		}
		
		highlightPaint.setColor(DEFAULT_HIGHLIGHT_COLOR);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setAntiAlias(true);
	}

	
	/**
	 * Width is tile size times element count, e.g. 50 dp at density 2 gives 100 px, and 8 shapes
	 * give 800 by 100 px.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int size = (int)dpToPx(VIEW_HEIGHT_DP);
		
		int elements;
		if(shapeBase != null){
			elements = shapeBase.getCount();
		}else{
			elements = collage != null ? collage.getMaxTemplateCount() : 1;
		}

		int widthSize = size * elements;
		
		setMeasuredDimension(widthSize, size);
	}

	private float dpToPx(float dp)
	{
		return dp * getResources().getDisplayMetrics().density;
	}
	
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(collage == null && shapeBase == null) return;

		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();	
		int canvasWidth = getWidth();
		int canvasHeight = getHeight();
		
		int usableHeight = canvasHeight - paddingTop - paddingBottom;
		
		if(MainActivity.filter.effectType == Filter.EffectType.Collage){
			// The division is done on ints before the result becomes a float, so a usable height
			// of 95 gives an inset of 9.
			float d = usableHeight / 10;
		
			collage.setCategory(selectedCategory);
			int elements = collage.getTemplateCount();
		
			for(int i = 0; i < elements; i++)
			{
				collage.setShapeType(i);
				
				// Tiles step by the full height but are drawn usableHeight wide, so vertical
				// padding becomes a gap between tiles.
				int left = paddingLeft + i * canvasHeight;
				if(left > canvasWidth){
					break;
				}
			
				boolean isSelected = (selectedCategory == category && i == shapeType);			// is selected by the user ?
				if(isSelected){
					canvas.drawRect(left, paddingTop, left + usableHeight, paddingTop + usableHeight, highlightPaint);
				}
			
				RectF r = new RectF(left + d, paddingTop + d, left + usableHeight - d, paddingTop + usableHeight - d);
				collage.draw(canvas, r, isSelected ? highlightPaint : null);
			}		
			return;
		}
		
		//---------------------------------------------------------------
		int middleOfLeftCircle = canvasHeight / 2;
		int diameter = usableHeight * 3/4;

		shapeBase.setCategory(selectedCategory);
		int elements = shapeBase.getShapeCount(selectedCategory);
		
		for(int i = 0; i < elements; i++)
		{
			shapeBase.setShapeType(i);

			int left = paddingLeft + i * canvasHeight;
			if(left > canvasWidth){
				break;
			}
		
			boolean isSelected = (selectedCategory == category && i == shapeType);			// is selected by the user ?
			if(isSelected){
				canvas.drawRect(left + middleOfLeftCircle - usableHeight/2, paddingTop, left + middleOfLeftCircle + usableHeight/2, paddingTop + usableHeight, highlightPaint);
			}

			// The one shared shapeBase is set up again for each tile, so its size parameters hold
			// the last tile's values after drawing.
			shapeBase.intPar[0].setValue(diameter);
			shapeBase.intPar[12].setValue(shapeBase.bubble ? diameter * 3/4 : diameter);
			// Bubbles are drawn higher, e.g. at a height of 100 the centre y is 37 instead of 50.
			shapeBase.draw(canvas, left + middleOfLeftCircle, shapeBase.bubble ? middleOfLeftCircle * 3/4 : middleOfLeftCircle , 1.0f);
		}
	}

	/**
	 * Only the first pointer selects; the pick is made on lift, not on press.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int index = event.getActionIndex();
        int action = event.getActionMasked();
        boolean handled = true;

        if(index != 0){
        	return super.onTouchEvent(event);
        }
        
        switch(action)
        {
        // Returning true on press is what makes the view receive the later lift event.
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
        {
        	break;
        }
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_UP:
        {
        	{
        	    // Finds the slot under the touch. With x at 250, padding 10 and height 100, this
        	    // gives slot 2. A slot past the shown category's last shape selects nothing.
        	    int pos = (int)((event.getX(0) - getPaddingLeft()) / getHeight());
    	        int elements = shapeBase != null ? shapeBase.getShapeCount(selectedCategory) : collage.getTemplateCount();
                
    	        if (pos < elements) {
    	            category = selectedCategory;
    	            shapeType = pos;
    	        }

    	        invalidate();
        	}
        	break;
        }
        case MotionEvent.ACTION_MOVE:
        {
            handled = super.onTouchEvent(event);

        	break;
        }
        case MotionEvent.ACTION_CANCEL:
        {
            handled = super.onTouchEvent(event);

        	break;
        }
        case MotionEvent.ACTION_OUTSIDE:
        {
            handled = super.onTouchEvent(event);
            break;
        }
        default:
        {
            handled = super.onTouchEvent(event);
            break;
        }
        }

        return handled;
    }

	/**
	 * The x offset of the picked tile, or 0 if its category is not shown; shape mode backs up one
	 * tile, e.g. padding 10, height 100, shapeType 3 gives 210, and 310 in collage mode.
	 */
	public int getPosistion() {
		if(category != selectedCategory) return 0;
		int dxIcon = getHeight();
		int add = getPaddingLeft();
		return add + shapeType * dxIcon - ((collage != null || shapeType <= 0) ? 0 : dxIcon);
	}
}
