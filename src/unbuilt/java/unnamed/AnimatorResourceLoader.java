package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnimatorResourceLoader {
   private static final int INTERPOLATOR_INDEX = 0;
   private static final int DURATION_INDEX = 1;
   private static final int DEFAULT_FLAG = 0;
   private static final int START_OFFSET_INDEX = 2;
   private static final int ORDERING_INDEX = 0;
   private static final int VALUE_FROM_INDEX = 5;
   private static final int VALUE_TO_INDEX = 6;
   private static final int VALUE_TYPE_INDEX = 7;
   private static final int REPEAT_MODE_INDEX = 4;
   private static final int REPEAT_COUNT_INDEX = 3;
   private static final int DEFAULT_TYPE = 0;
   private static final int DEFAULT_COUNT = 0;
   private static final int[] ORDERING_ATTRS = new int[]{android.R.attr.ordering};
   private static final int[] PROPERTY_NAME_ATTRS = new int[]{android.R.attr.propertyName};
   private static final int[] ANIMATOR_ATTRS = new int[]{android.R.attr.interpolator, android.R.attr.duration,
         android.R.attr.startOffset, android.R.attr.repeatCount, android.R.attr.repeatMode, android.R.attr.valueFrom,
         android.R.attr.valueTo, android.R.attr.valueType};

   private static AnimatorBase parseChildAnimators(Context context, XmlPullParser parser, AttributeSet attrs, AnimatorSet2 parent, int sequenceOrdering) throws XmlPullParserException, IOException {
      int depth = parser.getDepth();
      ArrayList<AnimatorBase> childAnimators = null;
      AnimatorBase anim = null;

      while(true) {
         int type = parser.next();
         if ((type != 3 || parser.getDepth() > depth) && type != 1) {
            if (type == 2) {
               String name = parser.getName();
               if (name.equals("objectAnimator")) {
                  anim = parseObjectAnimator(context, attrs);
               } else if (name.equals("animator")) {
                  anim = parseValueAnimator(context, attrs, null);
               } else {
                  if (!name.equals("set")) {
                     throw new RuntimeException("Unknown animator name: " + parser.getName());
                  }

                  anim = new AnimatorSet2();
                  TypedArray a = context.obtainStyledAttributes(attrs, ORDERING_ATTRS);
                  TypedValue orderingValue = new TypedValue();
                  a.getValue(0, orderingValue);
                  int ordering = 0;
                  if (orderingValue.type == 16) {
                     ordering = orderingValue.data;
                  }
                  parseChildAnimators(context, parser, attrs, (AnimatorSet2)anim, ordering);
                  a.recycle();
               }

               if (parent != null) {
                  if (childAnimators == null) {
                     childAnimators = new ArrayList<>();
                  }

                  childAnimators.add(anim);
               }
            }
            continue;
         }

         if (parent != null && childAnimators != null) {
            AnimatorBase[] animsArray = new AnimatorBase[childAnimators.size()];
            int index = 0;

            for(AnimatorBase a : childAnimators) {
               animsArray[index++] = a;
            }

            if (sequenceOrdering == 0) {
               parent.playTogether(animsArray);
            } else {
               parent.playSequentially(animsArray);
            }
         }

         return anim;
      }
   }

   public static AnimatorBase loadAnimator(Context context, int resId) throws Resources.NotFoundException {
      XmlResourceParser parser = null;

      AnimatorBase xmle;
      try {
         parser = context.getResources().getAnimation(resId);
         AnimatorBase anim = parseAnimatorResource(context, parser);
         xmle = anim;
      } catch (XmlPullParserException e) {
         Resources.NotFoundException rnf = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(resId));
         rnf.initCause(e);
         throw rnf;
      } catch (IOException e) {
         Resources.NotFoundException rnf = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(resId));
         rnf.initCause(e);
         throw rnf;
      } finally {
         if (parser != null) {
            parser.close();
         }

      }

      return xmle;
   }

   private static ValueAnimator2 parseValueAnimator(Context context, AttributeSet attrs, ValueAnimator2 anim) throws Resources.NotFoundException {
      TypedArray a = context.obtainStyledAttributes(attrs, ANIMATOR_ATTRS);
      long duration = (long)a.getInt(1, 0);
      long startDelay = (long)a.getInt(2, 0);
      int valueType = a.getInt(7, 0);
      if (anim == null) {
         anim = new ValueAnimator2();
      }

      boolean getFloats = valueType == 0;
      TypedValue tvFrom = a.peekValue(5);
      boolean hasFrom = tvFrom != null;
      int fromType = hasFrom ? tvFrom.type : 0;
      TypedValue tvTo = a.peekValue(6);
      boolean hasTo = tvTo != null;
      int toType = hasTo ? tvTo.type : 0;
      if (hasFrom && fromType >= 28 && fromType <= 31 || hasTo && toType >= 28 && toType <= 31) {
         getFloats = false;
         anim.setEvaluator(new ColorEvaluator());
      }

      if (getFloats) {
         if (hasFrom) {
            float valueFrom;
            if (fromType == 5) {
               valueFrom = a.getDimension(5, 0.0F);
            } else {
               valueFrom = a.getFloat(5, 0.0F);
            }

            float valueTo;
            if (hasTo) {
               if (toType == 5) {
                  valueTo = a.getDimension(6, 0.0F);
               } else {
                  valueTo = a.getFloat(6, 0.0F);
               }

               anim.setFloatValues(valueFrom, valueTo);
            } else {
               anim.setFloatValues(valueFrom);
            }
         } else {
            float valueTo;
            if (toType == 5) {
               valueTo = a.getDimension(6, 0.0F);
            } else {
               valueTo = a.getFloat(6, 0.0F);
            }

            anim.setFloatValues(valueTo);
         }
      } else if (hasFrom) {
         int valueFrom;
         if (fromType == 5) {
            valueFrom = (int)a.getDimension(5, 0.0F);
         } else if (fromType >= 28 && fromType <= 31) {
            valueFrom = a.getColor(5, 0);
         } else {
            valueFrom = a.getInt(5, 0);
         }

         int valueTo;
         if (hasTo) {
            if (toType == 5) {
               valueTo = (int)a.getDimension(6, 0.0F);
            } else if (toType >= 28 && toType <= 31) {
               valueTo = a.getColor(6, 0);
            } else {
               valueTo = a.getInt(6, 0);
            }

            anim.setIntValues(valueFrom, valueTo);
         } else {
            anim.setIntValues(valueFrom);
         }
      } else if (hasTo) {
         int valueTo;
         if (toType == 5) {
            valueTo = (int)a.getDimension(6, 0.0F);
         } else if (toType >= 28 && toType <= 31) {
            valueTo = a.getColor(6, 0);
         } else {
            valueTo = a.getInt(6, 0);
         }

         anim.setIntValues(valueTo);
      }

      anim.setDuration(duration);
      anim.setStartDelay(startDelay);
      if (a.hasValue(3)) {
         anim.setRepeatCount(a.getInt(3, 0));
      }

      if (a.hasValue(4)) {
         anim.setRepeatMode(a.getInt(4, 1));
      }

      int resID = a.getResourceId(0, 0);
      if (resID > 0) {
         Interpolator interpolator = AnimationUtils.loadInterpolator(context, resID);
         anim.setInterpolator(interpolator);
      }

      a.recycle();
      return anim;
   }

   private static AnimatorBase parseAnimatorResource(Context context, XmlPullParser parser) throws XmlPullParserException, IOException {
      AttributeSet attrs = Xml.asAttributeSet(parser);
      return parseChildAnimators(context, parser, attrs, null, 0);
   }

   private static ObjectAnimator2 parseObjectAnimator(Context context, AttributeSet attrs) throws Resources.NotFoundException {
      ObjectAnimator2 anim = new ObjectAnimator2();
      parseValueAnimator(context, attrs, anim);
      TypedArray a = context.obtainStyledAttributes(attrs, PROPERTY_NAME_ATTRS);
      anim.setPropertyName(a.getString(0));
      a.recycle();
      return anim;
   }
}
