// Stand-in for the app's backend (api.*.example): the server's in-memory state (accounts, tokens, orders,
// time slots, money records, messages, pay items, recorded requests), loaded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;

public class Data {
    public int version;
    public Map<String, Object> settings = new LinkedHashMap<>();
    public List<Account> accounts;
    public List<Order> orders;
    public List<Slot> slots;
    public List<Bill> bills;
    public List<Message> messages;
    public List<Item> qrItems;
    /** token -> account id */
    public Map<String, String> tokens = new HashMap<>();
    /** kind (sign, location, feedback, sendTest, jpush, upload) -> the parameters of each request received */
    public Map<String, List<Map<String, Object>>> records = new HashMap<>();

    public static class Account {
        public String id, phone, password, vcode, name, jscode, bankAccountName, bankAccount;
        public String deviceToken, registrationId, lastCashDay;
        public int type, star;
        public float creditLines;
        public boolean working;
        public double lat = Double.NaN, lng = Double.NaN;
    }

    /** owner: the technician holding it (null while broadcast); day: days from today; start/end "HH:MM". */
    public static class Order {
        public String id, owner, car, addr, serviceName, phone, remark, desc, price, start, end;
        public int day, orderType, personnel_status, serviceID, cleanType;
        public double lat, lng;
        public Comment comment;
        /** technician id -> reason given when refusing */
        public Map<String, String> refused = new HashMap<>();
    }

    public static class Comment { public int c1; public String msg; }

    /** time: "HH:MM-HH:MM" */
    public static class Slot { public String owner, time; public int day; public boolean on; }

    /** type 1 settled, 2 unsettled; createTime in unix seconds */
    public static class Bill {
        public String owner, name;
        public int type;
        public double money;
        public long createTime;
    }

    public static class Message { public String owner, title, text, time; public boolean read; }

    public static class Item { public int index; public String desc, price; }

    /** Reads the seed; "orderDefaults" fills the fields an order leaves out. */
    static Data load(String file) throws IOException {
        JsonObject o = JsonParser.parseString(Files.readString(Path.of(file))).getAsJsonObject();
        JsonObject defaults = o.remove("orderDefaults").getAsJsonObject();
        for (JsonElement e : o.getAsJsonArray("orders"))
            for (Map.Entry<String, JsonElement> f : defaults.entrySet())
                if (!e.getAsJsonObject().has(f.getKey())) e.getAsJsonObject().add(f.getKey(), f.getValue().deepCopy());
        return new Gson().fromJson(o, Data.class);
    }

    Account byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return accounts.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    Account byPhone(String phone) {
        return accounts.stream().filter(a -> a.phone.equals(phone)).findFirst().orElse(null);
    }

    Order order(String id) {
        return orders.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
    }

    String newToken(Account a) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom r = new SecureRandom();
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < 32; i++) t.append(chars.charAt(r.nextInt(chars.length())));
        tokens.put(t.toString(), a.id);
        return t.toString();
    }

    double balance(Account a, int type) {
        return bills.stream().filter(b -> b.owner.equals(a.id) && b.type == type).mapToDouble(b -> b.money).sum();
    }

    void record(String kind, Account a, Map<String, ?> params) {
        Map<String, Object> r = new LinkedHashMap<>(params);
        r.put("account", a == null ? null : a.id);
        r.put("received", System.currentTimeMillis());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(r);
    }
}
