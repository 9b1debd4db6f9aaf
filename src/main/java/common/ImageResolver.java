package common;

/**
 * The name an image stands under: its file name without folder and extension
 * ("https://img.example/icons/phone.png" is "phone"), as the tracking reports a contact point by it.
 */
public class ImageResolver {

    public String resolve(String image) {
        if (image == null) return null;
        String name = image.substring(image.lastIndexOf('/') + 1);
        int extension = name.lastIndexOf('.');
        return extension > 0 ? name.substring(0, extension) : name;
    }
}
