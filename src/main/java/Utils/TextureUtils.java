// Placeholder: the egg head's art is missing, so this is a blank texture value (a skin with no url) until the real one is set.
package Utils;

public class TextureUtils {
	
	public static String getTexture() {
		return "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6IiJ9fX0=";
	}
}
