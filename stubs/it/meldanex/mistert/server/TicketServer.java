// Stand-in for the app's ticket server: a local HTTP server that answers the app's JSON methods from in-memory data seeded by seed.json.
package it.meldanex.mistert.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Answers POST /api with one JSON object per request, chosen by the body's "method": getdata,
 * putticket, putticket_log, setfbtoken. Every answer carries success, method, token (a new one each
 * time), productVersion, productPlatform, error and errorcode. What a call stores is what the next
 * getdata returns.
 */
public class TicketServer {
    public static final int DEFAULT_PORT = 8765;
    public static final String PATH = "/api";
    static final String SEED_FILE = "stubs/it/meldanex/mistert/server/seed.json";

    private static HttpServer server;
    /** The seed's "config": productVersion, productPlatform, statoIniziale, statiChiusura. */
    private static JSONObject config;
    /** The seed's "tables": every table that getdata sends, profilo being one object. */
    private static JSONObject tables;
    /** Push tokens stored by setfbtoken (not sent back by getdata). */
    private static JSONArray pushTokens;

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Ticket server on http://127.0.0.1:" + port + PATH);
    }

    /** Starts the server with fresh data from the seed; returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        if (server != null)
            return server.getAddress().getPort();
        try {
            JSONObject seed = new JSONObject(readSeed());
            config = seed.getJSONObject("config");
            tables = seed.getJSONObject("tables");
            pushTokens = new JSONArray();
        } catch (JSONException e) {
            throw new IOException("seed.json: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, TicketServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    private static String readSeed() throws IOException {
        try (InputStream in = TicketServer.class.getResourceAsStream("seed.json")) {
            if (in != null)
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path file = Paths.get(SEED_FILE);
        if (!Files.exists(file))
            throw new IOException("seed.json not found on the classpath nor at " + file.toAbsolutePath());
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String answer;
        if (!ex.getRequestURI().getPath().equals(PATH)) {
            status = 404;
            answer = error("", "Percorso sconosciuto: " + ex.getRequestURI().getPath(), "E_PATH");
        } else if (!ex.getRequestMethod().equals("POST")) {
            status = 405;
            answer = error("", "Metodo HTTP non ammesso: " + ex.getRequestMethod(), "E_HTTP");
        } else {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            answer = answer(body);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The answer to one request body; public so that tests can call it without HTTP. */
    public static synchronized String answer(String body) {
        JSONObject req;
        try {
            req = new JSONObject(body);
        } catch (JSONException e) {
            return error("", "Richiesta non valida: " + e.getMessage(), "E_JSON");
        }
        String method = req.optString("method", "");
        try {
            switch (method) {
                case "getdata":
                    return getdata(req);
                case "putticket":
                    return putticket(req);
                case "putticket_log":
                    return putticketLog(req);
                case "setfbtoken":
                    return setfbtoken(req);
                default:
                    return error(method, "Metodo sconosciuto: " + method, "E_METHOD");
            }
        } catch (JSONException e) {
            return error(method, "Richiesta non valida: " + e.getMessage(), "E_DATA");
        }
    }

    private static JSONObject head(String method, boolean success, String error, String errorcode) throws JSONException {
        return new JSONObject()
                .put("success", success)
                .put("method", method)
                .put("token", UUID.randomUUID().toString())
                .put("productVersion", config.optString("productVersion"))
                .put("productPlatform", config.optString("productPlatform"))
                .put("error", error)
                .put("errorcode", errorcode);
    }

    private static String error(String method, String message, String errorcode) {
        try {
            // the app reads pk_log from every putticket_log answer, before it looks at success
            JSONObject a = head(method, false, message, errorcode);
            return (method.equals("putticket_log") ? a.put("pk_log", 0) : a).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every table; without subset ALL, locali and apparecchi come empty (the app then keeps its rows). */
    private static String getdata(JSONObject req) throws JSONException {
        boolean all = "ALL".equalsIgnoreCase(req.optString("subset", ""));
        JSONObject a = head("getdata", true, "", "0");
        for (java.util.Iterator<String> it = tables.keys(); it.hasNext(); ) {
            String name = it.next();
            boolean big = name.equals("locali") || name.equals("apparecchi");
            a.put(name, big && !all ? new JSONArray() : tables.get(name));
        }
        return a.toString();
    }

    private static String putticket(JSONObject req) throws JSONException {
        JSONObject t = req.optJSONObject("ticket");
        if (t == null)
            return error("putticket", "Dati del ticket mancanti", "E_DATA");
        JSONObject area = find("ticket_cfg_area", "idarea", t.optInt("idarea"));
        if (area == null)
            return error("putticket", "Area non valida", "E_AREA");
        JSONObject tip = find("ticket_cfg_tipologia", "idtipologia", t.optInt("idtipologia"));
        if (tip == null || tip.optInt("idarea") != area.optInt("idarea"))
            return error("putticket", "Tipologia non valida per l'area", "E_TIPOLOGIA");
        int idapp = t.optInt("idapparecchio");
        JSONObject app = idapp > 0 ? find("apparecchi", "ida", idapp) : null;
        if (idapp > 0 && app == null)
            return error("putticket", "Apparecchio non trovato (" + idapp + ")", "E_APPARECCHIO");
        if (app == null && area.optInt("NeedApparecchio") == 1)
            return error("putticket", "Per quest'area bisogna indicare un apparecchio", "E_APPARECCHIO");
        String problema = t.optString("problema", "").trim();
        if (problema.isEmpty())
            return error("putticket", "Descrizione del problema mancante", "E_DATA");
        JSONObject stato = find("ticket_cfg_status", "idstatus", config.optInt("statoIniziale"));
        String now = now();
        int id = nextId("ticket", "idticket");
        tables.getJSONArray("ticket").put(new JSONObject()
                .put("idticket", id)
                .put("idtipologia", tip.optInt("idtipologia"))
                .put("idapparecchio", idapp)
                .put("idarea", area.optInt("idarea"))
                .put("idstatus", stato.optInt("idstatus"))
                .put("chiuso", 0)
                .put("area", area.optString("nome"))
                .put("problema", problema)
                .put("Identificativo", app == null ? "" : app.optString("ide"))
                .put("tipologia", tip.optString("tipologia"))
                .put("dataapertura", now)
                .put("ultmoagg", now)
                .put("Nome", app == null ? "" : app.optString("nome"))
                .put("datachiusura", "")
                .put("status", stato.optString("nome"))
                .put("idlocale", t.optInt("idlocale")));
        putExtra(id, req.optJSONArray("extra_field"));
        String tecnico = t.optInt("ismine") == 1 ? profileName() : "";
        addLog(id, now, tecnico, stato.optString("nome"), "Ticket aperto dall'app", tecnico);
        return head("putticket", true, "", "0").put("pk_ticket", id).toString();
    }

    private static String putticketLog(JSONObject req) throws JSONException {
        JSONObject l = req.optJSONObject("ticket_log");
        if (l == null)
            return error("putticket_log", "Dati dell'intervento mancanti", "E_DATA");
        int idticket = l.optInt("idticket");
        JSONObject t = find("ticket", "idticket", idticket);
        if (t == null)
            return error("putticket_log", "Ticket non trovato (" + idticket + ")", "E_TICKET");
        if (t.optInt("chiuso") == 1)
            return error("putticket_log", "Il ticket " + idticket + " è già chiuso", "E_TICKET");
        JSONObject stato = find("ticket_cfg_status", "idstatus", l.optInt("idstatus"));
        if (stato == null)
            return error("putticket_log", "Stato non valido", "E_STATO");
        int idtec = l.optInt("idtecnico_ass");
        JSONObject tec = idtec > 0 ? find("ticket_cfg_tecnici", "pk", idtec) : null;
        if (idtec > 0 && tec == null)
            return error("putticket_log", "Tecnico non trovato (" + idtec + ")", "E_TECNICO");
        String now = now();
        t.put("idstatus", stato.optInt("idstatus")).put("status", stato.optString("nome")).put("ultmoagg", now);
        JSONArray chiusura = config.getJSONArray("statiChiusura");
        for (int i = 0; i < chiusura.length(); i++)
            if (chiusura.getInt(i) == stato.optInt("idstatus"))
                t.put("chiuso", 1).put("datachiusura", now);
        String assegnato = tec == null ? "" : tec.optString("nome");
        String tecnico = tec == null ? lastTecnico(idticket) : assegnato;
        int pk = addLog(idticket, now, tecnico, stato.optString("nome"), l.optString("nota", ""), assegnato);
        putExtra(idticket, req.optJSONArray("extra_field"));
        return head("putticket_log", true, "", "0").put("pk_log", pk).toString();
    }

    private static String setfbtoken(JSONObject req) throws JSONException {
        String fbtoken = req.optString("fbtoken", "");
        if (fbtoken.isEmpty())
            return error("setfbtoken", "Token push mancante", "E_DATA");
        for (int i = pushTokens.length() - 1; i >= 0; i--)
            if (pushTokens.getJSONObject(i).optString("fbtoken").equals(fbtoken))
                pushTokens.remove(i);
        pushTokens.put(new JSONObject().put("fbtoken", fbtoken).put("token", req.optString("token", "")).put("data", now()));
        return head("setfbtoken", true, "", "0").toString();
    }

    /** The push tokens stored so far (for tests). */
    public static synchronized String pushTokens() {
        return pushTokens.toString();
    }

    /** Stores each {idextra, value} of the list as the ticket's value of that extra field. */
    private static void putExtra(int idticket, JSONArray extra) throws JSONException {
        if (extra == null)
            return;
        JSONArray rows = tables.getJSONArray("ticket_extra");
        for (int i = 0; i < extra.length(); i++) {
            JSONObject e = extra.optJSONObject(i);
            if (e == null)
                continue;
            JSONObject row = null;
            for (int j = 0; j < rows.length(); j++) {
                JSONObject r = rows.getJSONObject(j);
                if (r.optInt("Idticket") == idticket && r.optInt("idcampo") == e.optInt("idextra"))
                    row = r;
            }
            if (row == null) {
                row = new JSONObject().put("pk", nextId("ticket_extra", "pk")).put("idcampo", e.optInt("idextra")).put("Idticket", idticket);
                rows.put(row);
            }
            row.put("valore", e.optString("value", ""));
        }
    }

    private static int addLog(int idticket, String data, String tecnico, String nome, String nota, String assegnato) throws JSONException {
        int pk = nextId("ticket_log", "pk");
        tables.getJSONArray("ticket_log").put(new JSONObject()
                .put("pk", pk)
                .put("data", data)
                .put("idticket", idticket)
                .put("tecnico", tecnico)
                .put("Nome", nome)
                .put("nota", nota)
                .put("assegnato_a", assegnato));
        return pk;
    }

    private static String lastTecnico(int idticket) throws JSONException {
        String tecnico = "";
        JSONArray rows = tables.getJSONArray("ticket_log");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.optInt("idticket") == idticket && !r.optString("tecnico").isEmpty())
                tecnico = r.optString("tecnico");
        }
        return tecnico;
    }

    private static String profileName() throws JSONException {
        JSONObject p = tables.getJSONObject("profilo");
        return (p.optString("nome") + " " + p.optString("cognome")).trim();
    }

    private static JSONObject find(String table, String column, int value) throws JSONException {
        JSONArray rows = tables.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++)
            if (rows.getJSONObject(i).optInt(column) == value)
                return rows.getJSONObject(i);
        return null;
    }

    private static int nextId(String table, String column) throws JSONException {
        int max = 0;
        JSONArray rows = tables.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++)
            max = Math.max(max, rows.getJSONObject(i).optInt(column));
        return max + 1;
    }

    /** Dates as the app stores and parses them: "yyyy-MM-dd HH:mm:ss.0". */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0";
    }
}
