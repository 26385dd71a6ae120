// Stand-in for the zeusees native face-tracking library in this project: one tracked face rectangle.
package zeusees.tracking;

public class Face {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;
}
