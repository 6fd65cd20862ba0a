/*
 * Checks by reflection that each public field of the hand-kept ResourceIds classes holds the same
 * value as the same-named field of the generated R class, which is read as expected. Array fields
 * are compared element by element, the rest as ints.
 */
package com.calmebex.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.calmebex.FNMerchant.R;

import java.lang.reflect.Field;

import org.junit.Test;

/** The ids kept by hand in ResourceIds must be the ones aapt gives the resources of those names. */
public class ResourceIdsTest {

    @Test
    public void everyKeptIdIsTheGeneratedOne() throws Exception {
        check(ResourceIds.Style.class, R.style.class);
        check(ResourceIds.Drawable2.class, R.drawable.class);
        check(ResourceIds.Layout.class, R.layout.class);
        check(ResourceIds.Id.class, R.id.class);
        check(ResourceIds.Dimen.class, R.dimen.class);
        check(ResourceIds.Styleable.class, R.styleable.class);
    }

    private static void check(Class<?> kept, Class<?> generated) throws Exception {
        for (Field f : kept.getFields()) {
            // A kept name with no generated counterpart throws NoSuchFieldException, which fails
            // the test.
            Field g = generated.getField(f.getName());
            if (f.getType() == int[].class) {
                assertArrayEquals(f.getName(), (int[]) g.get(null), (int[]) f.get(null));
            } else {
                // The field name labels any mismatch in the failure message.
                assertEquals(f.getName(), g.getInt(null), f.getInt(null));
            }
        }
    }
}
