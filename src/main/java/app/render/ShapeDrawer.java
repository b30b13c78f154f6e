/*
 * Draws filled and outlined arcs, circles, polygons, lines and rectangles as immediate-mode vertex
 * batches, projected through the projection matrix times the transform matrix of the Graphics
 * passed to the constructor. Circles and arcs read their perimeter points from a table of 36
 * unit-circle cos/sin pairs, one every 10 degrees, built once in the constructor. fillCircle and
 * drawCircle take their own 0-255 RGB at full opacity; the other methods use the color stored by
 * setColor, which is all zeros until setColor is called. Each call opens and closes its own batch,
 * so only that color carries between calls.
 */
package app.render;

import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * Draws shapes through an ImmediateModeRenderer20; every call enables GL blending, starts the
 * renderer with a primitive type and ends it with end().
 */
public class ShapeDrawer {
    private final static int SEGMENT_COUNT = 36;
    /**
     * With 36 segments this is 10, so arc angles work in 10-degree steps.
     */
    private final static int STEP_DEGREES = 360 / SEGMENT_COUNT;

    private Graphics graphics;
    // interleaved cos/sin pairs, the first pair repeated at the end
    private float[] unitCircle;
    private float red, green, blue, alpha;
    private ImmediateModeRenderer20 renderer;

    public void setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void fillArc(float x, float y, float width, float height, int begin, int end) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // The projection matrix is copied before the multiply, so the Graphics' own matrix is left
        // unchanged.
        renderer.begin(graphics.getProjectionMatrix().cpy().mul(graphics.getTransformMatrix()), GL20.GL_TRIANGLE_FAN);

        float xCenterPoint = x + width/2;
        float yCenterPoint = y + height/2;
        // Only width sets the radius, so the arc is circular and centered in its bounding box.
        float radius = width/2;

        // Integer division truncates begin to the step below: begin 45 gives 45/10 = 4, so the
        // index is 8, the pair for 40 degrees.
        int unitCircleIndex = begin / STEP_DEGREES * 2;

        renderer.color(this.red, this.green, this.blue, this.alpha);
        // The center comes first so the triangle fan spreads from it to every perimeter point.
        renderer.vertex(xCenterPoint, yCenterPoint, 0f);

        // Each step emits one segment's two endpoints; with begin 0 and end 360, i runs 0 to 35
        // and the last step reads indices 72 and 73, the repeated first pair, closing at 0
        // degrees.
        for (int i = begin / STEP_DEGREES; i < end / STEP_DEGREES; i++ ) {
            renderer.color(this.red, this.green, this.blue, this.alpha);
            renderer.vertex(xCenterPoint + unitCircle[unitCircleIndex] * radius, yCenterPoint + unitCircle[unitCircleIndex + 1] * radius, 0f);

            renderer.color(this.red, this.green, this.blue, this.alpha);
            renderer.vertex(xCenterPoint + unitCircle[unitCircleIndex + 2] * radius, yCenterPoint + unitCircle[unitCircleIndex + 3] * radius, 0f);

            unitCircleIndex += 2;
        }

        renderer.end();
    }

    public ShapeDrawer(Graphics graphics) {
        this.graphics = graphics;
        renderer = new ImmediateModeRenderer20(false, true, 0);

        // 36 pairs plus one repeated pair, 74 floats in all.
        unitCircle = new float[(SEGMENT_COUNT + 1) * 2];

        int i = 0;
        // degree advances by 10 with i, so pair i holds the cos and sin of i times 10 degrees.
        for(float degree = 0; i < SEGMENT_COUNT; i++, degree += STEP_DEGREES) {
            float cos = (float) Math.cos(Math.toRadians(degree));
            float sin = (float) Math.sin(Math.toRadians(degree));

            unitCircle[2 * i] = cos;
            unitCircle[2 * i + 1] = sin;
        }
        // Copying pair 0 to the end lets reads at index+2 and index+3 after the last segment wrap
        // to 0 degrees without a modulo.
        unitCircle[unitCircle.length - 2] = unitCircle[0];
        unitCircle[unitCircle.length - 1] = unitCircle[1];
    }

    public void fillCircle(float xCenterPoint, float yCenterPoint, float radius, int red, int green, int blue) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        renderer.begin(graphics.getProjectionMatrix().cpy().mul(graphics.getTransformMatrix()), GL20.GL_TRIANGLE_FAN);

        // 0-255 components are scaled to 0-1, e.g. 128 becomes about 0.502.
        float fRed = red / 255f;
        float fGreen = green / 255f;
        float fBlue = blue / 255f;

        int i = 0;
        // The loop covers segments 0 to 34; the vertices after it add segment 35, from 350 degrees
        // back to pair 0.
        for(; i < SEGMENT_COUNT - 1; i++) {
            renderer.color(fRed, fGreen, fBlue, 1f);
            // With no center vertex the fan spreads from the 0-degree perimeter point, which still
            // covers the convex circle.
            renderer.vertex(xCenterPoint + unitCircle[2 * i] * radius,
                    yCenterPoint + unitCircle[2 * i + 1] * radius,
                    0);

            renderer.color(fRed, fGreen, fBlue, 1f);
            renderer.vertex(xCenterPoint + unitCircle[2 * i + 2] * radius,
                    yCenterPoint + unitCircle[2 * i + 3] * radius,
                    0);
        }

        renderer.color(fRed, fGreen, fBlue, 1f);
        renderer.vertex(xCenterPoint + unitCircle[2 * i] * radius,
                yCenterPoint + unitCircle[2 * i + 1] * radius,
                0);

        renderer.color(fRed, fGreen, fBlue, 1f);
        renderer.vertex(xCenterPoint + unitCircle[0] * radius,
                yCenterPoint + unitCircle[1] * radius,
                0);

        renderer.end();
    }

    /**
     * xs holds the x values and ys the y values; ys sets the count, so xs must be at least as
     * long. As a fan from the first vertex, it fills correctly only for shapes whose every
     * point is visible from that vertex.
     */
    public void fillPolygon(float[] xs, float[] ys) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        renderer.begin(graphics.getProjectionMatrix().cpy().mul(graphics.getTransformMatrix()), GL20.GL_TRIANGLE_FAN);

        for (int i = 0; i < ys.length; i++ ) {
            renderer.color(this.red, this.green, this.blue, this.alpha);
            renderer.vertex(xs[i], ys[i], 0);
        }
        renderer.end();
    }

    public void drawLine(float x1, float y1, float x2, float y2) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        renderer.begin(graphics.getProjectionMatrix().cpy().mul(graphics.getTransformMatrix()), GL20.GL_LINES);

        renderer.color(this.red, this.green, this.blue, this.alpha);
        renderer.vertex(x1, y1, 0f);
        renderer.color(this.red, this.green, this.blue, this.alpha);
        renderer.vertex(x2, y2, 0f);

        renderer.end();
    }

    public void drawArc(float x, float y, float width, float height, int begin, int end) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // As a line loop starting at the center, the outline runs from the center along the arc
        // and closes back to the center, drawing a pie-slice outline.
        renderer.begin(graphics.getProjectionMatrix().cpy().mul(graphics.getTransformMatrix()), GL20.GL_LINE_LOOP);

        float xCenterPoint = x + width / 2;
        float yCenterPoint = y + height / 2;
        float radius = width / 2;

        int unitCircleIndex = begin / STEP_DEGREES * 2;

        renderer.color(this.red, this.green, this.blue, this.alpha);
        renderer.vertex(xCenterPoint, yCenterPoint, 0f);

        for (int i = begin / STEP_DEGREES; i < end / STEP_DEGREES; i++ ) {
            renderer.color(this.red, this.green, this.blue, this.alpha);
            renderer.vertex(xCenterPoint + unitCircle[unitCircleIndex] * radius, yCenterPoint + unitCircle[unitCircleIndex + 1] * radius, 0f);

            renderer.color(this.red, this.green, this.blue, this.alpha);
            renderer.vertex(xCenterPoint + unitCircle[unitCircleIndex + 2] * radius, yCenterPoint + unitCircle[unitCircleIndex + 3] * radius, 0f);

            unitCircleIndex += 2;
        }

        renderer.end();

    }

    public void drawCircle(float xCenterPoint, float yCenterPoint, float radius, int red, int green, int blue) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // A line loop joins its last vertex back to its first, closing the ring at 0 degrees.
        renderer.begin(graphics.getProjectionMatrix().cpy().mul(graphics.getTransformMatrix()), GL20.GL_LINE_LOOP);

        float fRed = red / 255f;
        float fGreen = green / 255f;
        float fBlue = blue / 255f;

        int i = 0;
        for(; i < SEGMENT_COUNT - 1; i++) {
            renderer.color(fRed, fGreen, fBlue, 1f);
            renderer.vertex(xCenterPoint + unitCircle[2 * i] * radius,
                    yCenterPoint + unitCircle[2 * i + 1] * radius,
                    0);

            renderer.color(fRed, fGreen, fBlue, 1f);
            renderer.vertex(xCenterPoint + unitCircle[2 * i + 2] * radius,
                    yCenterPoint + unitCircle[2 * i + 3] * radius,
                    0);
        }

        renderer.color(fRed, fGreen, fBlue, 1f);
        renderer.vertex(xCenterPoint + unitCircle[2 * i] * radius,
                yCenterPoint + unitCircle[2 * i + 1] * radius,
                0);

        renderer.color(fRed, fGreen, fBlue, 1f);
        renderer.vertex(xCenterPoint + unitCircle[0] * radius,
                yCenterPoint + unitCircle[1] * radius,
                0);

        renderer.end();
    }

    public void fillRect(float x, float y, float width, float height) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // The four corners in order around the rectangle form a fan of two triangles.
        renderer.begin(graphics.getProjectionMatrix().cpy().mul(graphics.getTransformMatrix()), GL20.GL_TRIANGLE_FAN);

        renderer.color(this.red, this.green, this.blue, this.alpha);
        renderer.vertex(x, y, 0f);

        renderer.color(this.red, this.green, this.blue, this.alpha);
        renderer.vertex(x + width, y, 0f);

        renderer.color(this.red, this.green, this.blue, this.alpha);
        renderer.vertex(x + width, y + height, 0f);

        renderer.color(this.red, this.green, this.blue, this.alpha);
        renderer.vertex(x, y + height, 0f);

        renderer.end();
    }


    public void drawRect(float x, float y, float width, float height) {
        // Each edge is a separate drawLine batch in the setColor color.
        drawLine(x, y, x + width, y);
        drawLine(x + width, y, x + width, y + height);
        drawLine(x, y + height, x + width, y + height);
        drawLine(x, y, x, y + height);
    }
}
