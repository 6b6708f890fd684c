package garnelix;

import static org.junit.jupiter.api.Assertions.fail;

import fensavik.Popup;
import fensavik.PopupButton;

import garnolin.Settings;

import java.security.Permission;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Test helper: starts the program once per test run against the phone's stand-in, the way a user
 * does, and works its windows from the FX thread.
 */
public final class Fx {

    public static volatile boolean blockExit;
    public static volatile Integer exitStatus;
    static boolean started;

    static {
        // System.exit ends the test run, so while blockExit is set it is recorded instead.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (blockExit) {
                    exitStatus = status;
                    throw new SecurityException("exit " + status);
                }
            }
        });
        Platform.startup(() -> { });
        // The tests close the program's windows between cases, which must not end the toolkit.
        Platform.setImplicitExit(false);
    }

    private Fx() {
    }

    public static <T> T call(Callable<T> task) {
        if (Platform.isFxApplicationThread()) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void run(Runnable task) {
        call(() -> {
            task.run();
            return null;
        });
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 120_000;
        while (!call(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(100);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(String key) {
        return ResourceBundle.getBundle("fensavik.english").getString(key);
    }

    /** The root of the showing window whose root is of this class, or null. */
    public static <T> T window(Class<T> type) {
        return call(() -> {
            for (Window w : new ArrayList<>(Window.getWindows())) {
                if (w.isShowing() && type.isInstance(w.getScene().getRoot())) {
                    return type.cast(w.getScene().getRoot());
                }
            }
            return null;
        });
    }

    public static <T> T awaitWindow(Class<T> type) {
        waitFor(type.getSimpleName() + " window", () -> window(type) != null);
        return window(type);
    }

    /** Waits until no loading popup shows. */
    public static void idle() {
        waitFor("the loading popup to close", () -> window(Popup.class) == null);
    }

    /** Waits for a message popup, returns its text and accepts it. */
    public static String message() {
        PopupButton popup = awaitWindow(PopupButton.class);
        Label info = (Label) popup.lookup("#lblinfo");
        waitFor("the message text", () -> info.getText() != null && !info.getText().isEmpty());
        String text = call(info::getText);
        click(popup, "btnaceptar");
        return text;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Node> T node(Parent root, String id) {
        return call(() -> (T) root.lookup("#" + id));
    }

    public static <T extends Node> T node(String id) {
        return node(mainRoot(), id);
    }

    public static Parent mainRoot() {
        return call(() -> Settings.principal.pnlQuitar.getScene().getRoot());
    }

    public static void click(Node node) {
        if (node == null) {
            fail("no such node");
        }
        run(() -> Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null)));
    }

    public static void click(Parent root, String id) {
        click(node(root, id));
    }

    /** Clicks each id in turn in the main window, waiting for the panels that each click loads. */
    public static void open(String... ids) {
        for (String id : ids) {
            click(node(id));
            idle();
        }
    }

    public static void type(Parent root, String id, String text) {
        TextInputControl field = node(root, id);
        run(() -> field.setText(text));
    }

    public static void type(String id, String text) {
        type(mainRoot(), id, text);
    }

    public static String textOf(String id) {
        Node node = node(id);
        return call(() -> node instanceof javafx.scene.text.Text ? ((javafx.scene.text.Text) node).getText() : ((Label) node).getText());
    }

    public static String image(String id) {
        javafx.scene.image.ImageView view = node(id);
        return call(() -> view.getImage().getUrl());
    }

    /** Starts a new main window the way the language panel does. */
    public static void startPrincipal() {
        run(() -> {
            try {
                new Principal().start(new Stage());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Enters the admin password in the popup that the start shows. */
    public static void login(String password) {
        fensavik.PopupPasswordAdmin popup = awaitWindow(fensavik.PopupPasswordAdmin.class);
        type(popup, "txtadminpassword", password);
        click(popup, "btnaceptar");
    }

    /**
     * The program started and logged in, its monitoring threads stopped once their first round
     * is done, so that no status query crosses a test's own codes.
     */
    public static Principal main() {
        if (!started) {
            if (Principal.ussd != null && Principal.ussd.isOpenPort()) {
                fail("a main window left by a failed test holds the port");
            }
            started = true;
            startPrincipal();
            login("admin1234");
            waitFor("the status bar", () -> Principal.coverageLevel != null
                    && "87%".equals(Settings.principal.lblporcentajebattery.getText()));
        }
        quiet();
        return Settings.principal;
    }

    /** Waits for a monitoring round started by restartHilos to end, then stops the threads. */
    public static void quiet() {
        idle();
        run(() -> { });
        sleep(1500);
        Settings.principal.stopHilos();
    }

    /** Closes every window, as when the program is started anew. */
    public static void closeAll() {
        run(() -> {
            for (Window w : new ArrayList<>(Window.getWindows())) {
                ((Stage) w).close();
            }
        });
        started = false;
    }
}
