/*
 * Scales design sizes by the screen density relative to SizeDef.Common.BASE_DENSITY.
 */
package com.calravel.memotime.utils;

import com.calravel.starlib.def.SizeDef;

public class SizeUtil {

    // 해상도 변경에 따른 뷰 크기 재계산
    public static float calcValue(float density, float value){

        // value * density / BASE_DENSITY: if the base were 2, value 10 at density 3 would give 15.
        float returnValue = value;
        returnValue = returnValue * density;
        returnValue = returnValue / SizeDef.Common.BASE_DENSITY;

        return returnValue;
    }

    public static float[] calcSize(float density, float width, float height){

        // Same formula for both sides; index 0 is the width and index 1 the height.
        float[] resultSize = {
            width * density,
                    height * density
        };

        resultSize[0] = resultSize[0] / SizeDef.Common.BASE_DENSITY;
        resultSize[1] = resultSize[1] / SizeDef.Common.BASE_DENSITY;


        return resultSize;
    }
}
