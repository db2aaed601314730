package unnamed;

/** Image2 is Picture under the name the logo and title screens use. */
public class Image2 extends Picture
{
}
