/*
 * Holds a fixed, ordered table of 41 font file paths, all relative, under fonts/ and ending in
 * .ttf.
 */
package app.font;

public class FontPaths {
	/**
	 * Because the array is public, static and not final, any code can reassign it or overwrite its
	 * entries, and every reader sees the change.
	 */
	public static String[] fontPaths = {
			"fonts/0.ttf",
			"fonts/1.ttf",
			"fonts/2.ttf",
			"fonts/3.ttf",
			"fonts/4.ttf",
			"fonts/5.ttf",
			"fonts/6.ttf",
			"fonts/7.ttf",
			"fonts/8.ttf",
			"fonts/91.ttf",
			"fonts/92.ttf",
			"fonts/93.ttf",
			"fonts/94.ttf",
			"fonts/f1.ttf",
			"fonts/f2.ttf",
			"fonts/f4.ttf",
			"fonts/f5.ttf",
			"fonts/f6.ttf",
			"fonts/f7.ttf",
			"fonts/f8.ttf",
			"fonts/f997.ttf",
			"fonts/f998.ttf",
			"fonts/f9991.ttf",
			"fonts/f9993.ttf",
			"fonts/f9995.ttf",
			"fonts/f9997.ttf",
			"fonts/f9999.ttf",
			"fonts/f999991.ttf",
			"fonts/f999992.ttf",
			"fonts/f999996.ttf",
			"fonts/f999998.ttf",
			"fonts/f999999.ttf",
			"fonts/f9999994.ttf",
			"fonts/f9999997.ttf",
			"fonts/f99999991.ttf",
			"fonts/f99999992.ttf",
			"fonts/f99999993.ttf",
			"fonts/f99999994.ttf",
			"fonts/f99999996.ttf",
			"fonts/f99999997.ttf",
			"fonts/f99999999.ttf"
			
	};

}
