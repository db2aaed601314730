package unnamed;

public class GameScreen {

    public static Board board;
    public static App app;

    Animator background;
    Input body;

    Point anchorA;
    Point anchorB;
    Point anchorC;

    Animator listView;
    Point anchorPosition;

    int animFrame;

    int angle;
    int heading;

    int state;

    int focusId;

    boolean hatTrickMode;
    boolean clamped;

    public void onEvent(int event) {
    }

    public void onTime(long currentTime) {
    }

    public void initScreen() {
        listView.setFrame(0, 0);
        listView.setFrame(1, 0);
        listView.setFrame(2, 0);

        animFrame = 0;

        Rect bounds = null;
        bounds = listView.getBounds(0, 0);
        anchorPosition.set(0, app.hud.position.y + (app.hud.bounds.height >> 1) - bounds.height);
        listView.setPosition(0, 0, anchorPosition.x, anchorPosition.y);

        bounds = null;
    }

    void placeOnOrbit(Point point, int angle) {
        int dY = 0;
        int dX = 0;
        int theta = Input.angleBetween(anchorC, point);
        int radius = Input.distance(anchorC, point);

        point.x = FixedMath.fromFixed(radius * FixedMath.cos(FixedMath
                .toAngle(theta + angle)));
        point.y = FixedMath.fromFixed(radius * FixedMath.sin(FixedMath
                .toAngle(theta + angle)));

        point.x = anchorC.x + FixedMath.fromFixed(point.x << 11);
        point.y = anchorC.y - FixedMath.fromFixed(point.y * 205);

        heading = FixedMath.wrap(heading, 2048);
    }

    void runPhase(int phase) {
        switch (phase) {
            case 1:
            drawWorld();
            app.setPhase(1);
            drawMenu();
            break;

            case 0:
            app.overlay.draw();
            app.setPhase(0);
            if (!hatTrickMode) {
                listView.advance(2);
                drawDistanceLabel();
            }

            if (focusId == -1 && state != 8
                    && Game.mode == 16
                    && !app.status.hasFlag(4096)
                    && app.getState() == 0
                    && !app.isLocked()
                    && app.isReady())
            {
                byte[] message = app.getMessage().getBytes();

                Game.setFontStyle(Game.font, Game.fontStyle);
                Game.setFontColor(Game.font, 0, -16777216);
                Game.font.drawBytes(Game.graphics, 0, 0, message, 0, 34);
                return;
            }
            break;
        }
    }

    void clampCamera() {
        int dx = 0, dy = 0;

        if (body.pointer.x != 0 && body.pointer.y != 0 &&
                !(clamped && !Options.freeCamera) &&
                !(App.intersects(body.pointer.x, body.pointer.y, 2, 2,
                        153, 99, 115, 77) && !Options.freeCamera)) {
            dx = (body.pointer.x < 153)
                    ? body.pointer.x - 153 : ((body.pointer.x > 268)
                    ? body.pointer.x - 268 : 0);

            dy = (body.pointer.y < 99)
                    ? body.pointer.y - 99 : (
                    (body.pointer.y > 176) ? body.pointer.y - 176 : 0);

            App.camera.x = 124 + dx;
            App.camera.y = 28 + dy;

            if (App.camera.x < 0) {
                App.camera.x = 0;
                clamped = true;
            }
            if (App.camera.y < 0) {
                App.camera.y = 0;
                clamped = true;
            }

            if (App.camera.x + Game.screenWidth > background.getFrameWidth(0)) {
                App.camera.x = background.getFrameWidth(0) - Game.screenWidth;
                clamped = true;
            }
            if (App.camera.y + Game.screenHeight > background.getFrameHeight(0)) {
                App.camera.y = background.getFrameHeight(0) - Game.screenHeight;
                clamped = true;
            }
        }
    }

    void drawWorld() {
        Game.screen.fill(-9656829);
        Game.graphics.setColor(35, 1, 5);
        Game.graphics.fillRect(0, 0,
                240, 50 - App.camera.y);

        background.drawFrame(0, -App.camera.x, -App.camera.y);
        Game.screen.render(-App.camera.x, -App.camera.y);
        background.advance(0);

        drawCursor(App.camera.x, App.camera.y);
    }

    void drawCursor(int camX, int camY) {
        Rect cursor = new Rect();
        cursor.setBounds(App.center.x - camX, App.center.y - camY + 4, 1, 7);
        Game.screen.drawRect(cursor, -10092544, true);
        // mirror the marker around the middle of the background
        cursor.x += ((background.getFrameWidth(0) >> 1) - App.center.x << 1) + camX;
        cursor.x -= camX + 1;
        Game.screen.drawRect(cursor, -10092544, true);
        cursor = null;
    }

    void drawMenu() {
        if (app.status.hasFlag(8) || app.status.hasFlag(4)
                || app.status.hasFlag(512) || app.status.hasFlag(256)
                || (App.camera.x >= 69 && App.camera.x <= 179)) {
            return;
        }

        Rect rect = new Rect();
        rect.setBounds(0, 0, background.images[1].getWidth() + 10,
                background.images[1].getHeight() + 20);
        Game.screen.drawRect(rect, -9656829, true);
        Game.screen.drawRect(rect, -1, false);
        Game.screen.drawRegion(background.images[1], 5, 15, 0, 0,
                background.images[1].getWidth(), background.images[1].getHeight(),
                0, 0);

        int cursorX = 290;
        int cursorY = 164;

        drawCursor(cursorX, cursorY);

        for (int i1 = 0; i1 < 2; i1++) {
            int offsetX = app.actors[i1].position.x - (app.actors[i1].width >> 1) - cursorX;
            int offsetY = app.actors[i1].position.y - (app.actors[i1].height >> 1) - cursorY;
            app.actors[i1].animator.drawFrame(app.actors[i1].animIndex, offsetX, offsetY);
            app.actors[i1].draw();
        }
    }

    private void setupTransform() {
        anchorA.add(body.getStart());
        anchorB.add(body.getEnd());
        placeOnOrbit(anchorA, 90);
        placeOnOrbit(anchorB, 90);

        alignPoints(anchorA, anchorB);
        angle = FixedMath.fromFixed(body.getRotation() * 2867);

        System.out.println(new StringBuffer(" sX ").append(anchorA.x).
                append(" sY ").append(anchorA.y).append(" dX ").append(anchorB.x).
                append(" dY ").append(anchorB.y).append(" theta ").append(angle).toString());

        body.setTransform(anchorA, anchorB, angle, 0);
        body.setVisible(true);
        body.setActive(true);
    }

    private void alignPoints(Point toAlign, Point reference) {
        reference.copyFrom(toAlign);
        toAlign.add(App.center);
        reference.subtract(App.center);
    }

    public void resetCamera() {
        App.camera.x = 124;
        App.camera.y = 28;
        clamped = false;
    }

    void sendPacket(byte[] data, boolean repeat, int ie) {
        Game.channel.config.read(Game.header);
        Game.header.format = Board.defaultFormat;
        Game.header.rate = board.rate;
        Game.header.depth = board.depth;
        Game.channel.config.write(Game.header);

        Game.channel.readOptions(Game.options);
        Game.options.channelId = ie;
        if (repeat) {
            Game.options.repeatMode = 0x6;
            Game.options.repeatDelay = board.repeatDelay;
            Game.options.repeatCount = 0;
        } else {
            Game.options.repeatDelay = (Game.options.repeatCount = (Game.options.repeatMode = 0));
        }
        Game.options.muted = false;
        Game.options.paused = false;

        Game.channel.writeOptions(Game.options);
        Game.channel.send(data, null);
    }

}
