/*
 * Collects a finger-drawn signature as a single Path. Touch events extend the path, onDraw paints
 * it over the view's white background, and getBitmap draws the same path onto a new white bitmap
 * the size of the view. assinado records whether any line segment was added, and limpar resets
 * both the path and the flag.
 */
package br.com.selsaren.gui.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Área onde o usuário assina com o dedo; guarda o traço e o desenha em um bitmap de fundo branco.
 */
public class SignaturePad extends View {

	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean assinado = false;

	public SignaturePad(Context context) {
		this(context, null);
	}

	public SignaturePad(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// The stroke is 5 dp; at a density of 2 it is 10 pixels wide.
		paint.setStrokeWidth(5f * getResources().getDisplayMetrics().density);
		setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// DOWN only starts a new subpath, so a tap alone does not mark the pad as signed.
				// Returning true is needed to receive the MOVE and UP events that follow.
				path.moveTo(x, y);
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				path.lineTo(x, y);
				assinado = true;
				invalidate();
				return true;
			default:
				return false;
		}
	}

	public boolean isAssinado() {
		return assinado;
	}

	public void limpar() {
		path.reset();
		assinado = false;
		invalidate();
	}

	/** A assinatura em um bitmap do tamanho da área. */
	public Bitmap getBitmap() {
		// Each size is raised to at least 1 because createBitmap rejects a zero width or height,
		// which happens before the view is laid out.
		int w = Math.max(getWidth(), 1);
		int h = Math.max(getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
		return bitmap;
	}
}
