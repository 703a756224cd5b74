package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: the route table (request path to handler). The one shared file of
 * the server: an area handler adds its endpoints in its own static register(Router), and is named
 * once in HANDLERS below.
 */
public final class Router {

    /** One handler class per area; a class not written yet is skipped. */
    static final String[] HANDLERS = {
            "backend.AccountHandler",
            "backend.MerchantHandler",
            "backend.OnboardingHandler",
            "backend.ManageHandler",
            "backend.AgentHandler",
            "backend.AgentTerminalHandler",
            "backend.ClerkHandler",
    };

    /** An endpoint: gets the request, returns the reply's Data (or an Api.Reply); refuses with throw Api.fail(..). */
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A registered endpoint; its setters chain: r.add(path, h).open(). */
    public static final class Route {
        final String path;
        final Handler handler;
        boolean open;
        boolean lowerData;

        Route(String path, Handler handler) {
            this.path = path;
            this.handler = handler;
        }

        /** Answered without a login token (start, login, registration, SMS). */
        public Route open() {
            open = true;
            return this;
        }

        /** Reply carries "data" in lower case (the app's interQuery_new / ReturnJson_new). */
        public Route lowerData() {
            lowerData = true;
            return this;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    Router() {
        for (String name : HANDLERS) {
            try {
                Class.forName(name).getMethod("register", Router.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // that area's handler is not written yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + name, e);
            }
        }
    }

    /** Adds an endpoint that needs a valid Token header (any other gets Code "200"). Path match ignores case. */
    public Route add(String path, Handler h) {
        Route r = new Route(path, h);
        if (routes.put(path.toLowerCase(), r) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
        return r;
    }

    Route find(String path) {
        return routes.get(path.toLowerCase());
    }
}
