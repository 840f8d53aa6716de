/*
 * Wraps an array as a fixed-size list backed by it, so element writes reach the array.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

public class ArrayAsList {

	public static <T> List<T> asList(T[] array) {
		return Arrays.asList(array);
	}

}
