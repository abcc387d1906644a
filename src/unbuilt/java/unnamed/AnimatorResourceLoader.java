/*
 * Builds AnimatorBase trees from animator XML resources. loadAnimator opens the resource parser,
 * and parseChildAnimators walks the XML recursively. Leaf elements are filled by
 * parseValueAnimator, and each set becomes an AnimatorSet2 whose children are gathered by a nested
 * call. One AttributeSet is bound to the parser, so each element's attributes must be read while
 * the parser sits on its start tag.
 */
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
   /**
    * These indices are positions in ANIMATOR_ATTRS, not attribute ids. The TypedArray returned by
    * obtainStyledAttributes is indexed by each attribute's place in the requested array, so
    * reordering ANIMATOR_ATTRS means changing these constants too.
    */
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

   /**
    * Returns the last element parsed at this level, which for the top-level call is the root
    * element. The loop stops at an end tag no deeper than the entry depth, or at end of document.
    * Example: for <set><animator/><animator/></set>, the top call starts at depth 0, meets set and
    * recurses with depth 1. The nested call parses both animators at depth 2, stops at </set> at
    * depth 1, and plays them together on the set.
    */
   private static AnimatorBase parseChildAnimators(Context context, XmlPullParser parser, AttributeSet attrs, AnimatorSet2 parent, int sequenceOrdering) throws XmlPullParserException, IOException {
      int depth = parser.getDepth();
      ArrayList<AnimatorBase> childAnimators = null;
      AnimatorBase anim = null;

      while(true) {
         int type = parser.next();
         // Any event other than this level's closing tag or end of document is handled here. Text
         // events and deeper end tags simply fall through to continue.
         if ((type != XmlPullParser.END_TAG || parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
               String name = parser.getName();
               if (name.equals("objectAnimator")) {
                  anim = parseObjectAnimator(context, attrs);
               } else if (name.equals("animator")) {
                  anim = parseValueAnimator(context, attrs, null);
               } else {
                  if (!name.equals("set")) {
                     throw new RuntimeException("Unknown animator name: " + parser.getName());
                  }

                  // The set's ordering is read before recursing, because the recursive call moves
                  // the parser past this start tag. After that, the shared AttributeSet would
                  // describe other elements.
                  anim = new AnimatorSet2();
                  TypedArray a = context.obtainStyledAttributes(attrs, ORDERING_ATTRS);
                  TypedValue orderingValue = new TypedValue();
                  a.getValue(ORDERING_INDEX, orderingValue);
                  int ordering = 0;
                  // Only a decimal-integer ordering is honored. Any other value type leaves 0,
                  // which plays the children together.
                  if (orderingValue.type == TypedValue.TYPE_INT_DEC) {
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

            // 0 plays all children at once. Any other ordering value plays them one after another
            // in document order.
            if (sequenceOrdering == 0) {
               parent.playTogether(animsArray);
            } else {
               parent.playSequentially(animsArray);
            }
         }

         return anim;
      }
   }

   /**
    * Either parse failure becomes Resources.NotFoundException carrying the id in hex, with the
    * original exception as its cause. The parser is closed on every path.
    */
   public static AnimatorBase loadAnimator(Context context, int resId) throws Resources.NotFoundException {
      XmlResourceParser parser = null;

      try {
         parser = context.getResources().getAnimation(resId);
         return parseAnimatorResource(context, parser);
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
   }

   /**
    * Fills anim, or a new ValueAnimator2 when anim is null, and returns it. valueType 0 selects
    * float values unless either end holds a color. Dimension values go through getDimension and
    * are truncated on the int path.
    */
   private static ValueAnimator2 parseValueAnimator(Context context, AttributeSet attrs, ValueAnimator2 anim) throws Resources.NotFoundException {
      TypedArray a = context.obtainStyledAttributes(attrs, ANIMATOR_ATTRS);
      long duration = a.getInt(DURATION_INDEX, 0);
      long startDelay = a.getInt(START_OFFSET_INDEX, 0);
      int valueType = a.getInt(VALUE_TYPE_INDEX, 0);
      if (anim == null) {
         anim = new ValueAnimator2();
      }

      boolean getFloats = valueType == 0;
      TypedValue tvFrom = a.peekValue(VALUE_FROM_INDEX);
      boolean hasFrom = tvFrom != null;
      int fromType = hasFrom ? tvFrom.type : 0;
      TypedValue tvTo = a.peekValue(VALUE_TO_INDEX);
      boolean hasTo = tvTo != null;
      int toType = hasTo ? tvTo.type : 0;
      // A color on either end is enough to switch both ends to int values and attach a
      // ColorEvaluator.
      if (hasFrom && fromType >= TypedValue.TYPE_FIRST_COLOR_INT && fromType <= TypedValue.TYPE_LAST_COLOR_INT || hasTo && toType >= TypedValue.TYPE_FIRST_COLOR_INT && toType <= TypedValue.TYPE_LAST_COLOR_INT) {
         getFloats = false;
         anim.setEvaluator(new ColorEvaluator());
      }

      if (getFloats) {
         if (hasFrom) {
            float valueFrom;
            if (fromType == TypedValue.TYPE_DIMENSION) {
               valueFrom = a.getDimension(VALUE_FROM_INDEX, 0.0F);
            } else {
               valueFrom = a.getFloat(VALUE_FROM_INDEX, 0.0F);
            }

            float valueTo;
            if (hasTo) {
               if (toType == TypedValue.TYPE_DIMENSION) {
                  valueTo = a.getDimension(VALUE_TO_INDEX, 0.0F);
               } else {
                  valueTo = a.getFloat(VALUE_TO_INDEX, 0.0F);
               }

               anim.setFloatValues(valueFrom, valueTo);
            } else {
               anim.setFloatValues(valueFrom);
            }
         } else {
            // This branch runs whenever valueFrom is absent, even if valueTo is absent too. In
            // that case toType is 0, getFloat returns its 0.0 default, and the animator gets the
            // single value 0.
            float valueTo;
            if (toType == TypedValue.TYPE_DIMENSION) {
               valueTo = a.getDimension(VALUE_TO_INDEX, 0.0F);
            } else {
               valueTo = a.getFloat(VALUE_TO_INDEX, 0.0F);
            }

            anim.setFloatValues(valueTo);
         }
      } else if (hasFrom) {
         // Int path, reached when valueType was non-zero or a color was found. Colors are read
         // with getColor so the packed color int is kept.
         int valueFrom;
         if (fromType == TypedValue.TYPE_DIMENSION) {
            valueFrom = (int)a.getDimension(VALUE_FROM_INDEX, 0.0F);
         } else if (fromType >= TypedValue.TYPE_FIRST_COLOR_INT && fromType <= TypedValue.TYPE_LAST_COLOR_INT) {
            valueFrom = a.getColor(VALUE_FROM_INDEX, 0);
         } else {
            valueFrom = a.getInt(VALUE_FROM_INDEX, 0);
         }

         int valueTo;
         if (hasTo) {
            if (toType == TypedValue.TYPE_DIMENSION) {
               valueTo = (int)a.getDimension(VALUE_TO_INDEX, 0.0F);
            } else if (toType >= TypedValue.TYPE_FIRST_COLOR_INT && toType <= TypedValue.TYPE_LAST_COLOR_INT) {
               valueTo = a.getColor(VALUE_TO_INDEX, 0);
            } else {
               valueTo = a.getInt(VALUE_TO_INDEX, 0);
            }

            anim.setIntValues(valueFrom, valueTo);
         } else {
            anim.setIntValues(valueFrom);
         }
      } else if (hasTo) {
         // If neither end is present on the int path, this branch is skipped and no values are set
         // at all.
         int valueTo;
         if (toType == TypedValue.TYPE_DIMENSION) {
            valueTo = (int)a.getDimension(VALUE_TO_INDEX, 0.0F);
         } else if (toType >= TypedValue.TYPE_FIRST_COLOR_INT && toType <= TypedValue.TYPE_LAST_COLOR_INT) {
            valueTo = a.getColor(VALUE_TO_INDEX, 0);
         } else {
            valueTo = a.getInt(VALUE_TO_INDEX, 0);
         }

         anim.setIntValues(valueTo);
      }

      anim.setDuration(duration);
      anim.setStartDelay(startDelay);
      // Repeat count and mode are applied only when present; otherwise the animator keeps its own
      // defaults. The repeatMode default of 1 is never reached because hasValue was checked.
      if (a.hasValue(REPEAT_COUNT_INDEX)) {
         anim.setRepeatCount(a.getInt(REPEAT_COUNT_INDEX, 0));
      }

      if (a.hasValue(REPEAT_MODE_INDEX)) {
         anim.setRepeatMode(a.getInt(REPEAT_MODE_INDEX, 1));
      }

      // A resource id of 0 means no interpolator attribute was given, so the animator keeps its
      // own interpolator.
      int resID = a.getResourceId(INTERPOLATOR_INDEX, 0);
      if (resID > 0) {
         Interpolator interpolator = AnimationUtils.loadInterpolator(context, resID);
         anim.setInterpolator(interpolator);
      }

      a.recycle();
      return anim;
   }

   /**
    * No parent set is passed, so the root element is returned directly, and the ordering argument
    * has no effect.
    */
   private static AnimatorBase parseAnimatorResource(Context context, XmlPullParser parser) throws XmlPullParserException, IOException {
      AttributeSet attrs = Xml.asAttributeSet(parser);
      return parseChildAnimators(context, parser, attrs, null, 0);
   }

   /**
    * The shared value attributes are parsed into this instance first. propertyName then comes from
    * a separate TypedArray and is null if the attribute is absent.
    */
   private static ObjectAnimator2 parseObjectAnimator(Context context, AttributeSet attrs) throws Resources.NotFoundException {
      ObjectAnimator2 anim = new ObjectAnimator2();
      parseValueAnimator(context, attrs, anim);
      TypedArray a = context.obtainStyledAttributes(attrs, PROPERTY_NAME_ATTRS);
      anim.setPropertyName(a.getString(0));
      a.recycle();
      return anim;
   }
}
