// Stand-in for the app's backend (api.*.example): the endpoints of /v1/personnel/ and /v11/user/, with their
// rules and status codes, working on the in-memory Data. Replies: a Map (JSON), a String (HTML), a Raw (image, apk).
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import stubserver.Data.Account;
import stubserver.Data.Order;
import stubserver.Data.Slot;

final class Routes {
    static final String HOST = "http://api.service.example", P = "/v1/personnel/";
    private static final Pattern IMG = Pattern.compile("/img/(\\w+)-\\w+\\.png"), APK = Pattern.compile("/download/artificer-(\\d+)\\.apk");
    /** broadcast orders can be grabbed in state 4 (预约成功); open states: 待出发, 已出发, 已到达, 服务中 */
    private static final int GRABBABLE = 4;
    private static final Set<Integer> OPEN = Set.of(3, 6, 17, 7);

    /** Thrown to answer {"status": status}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status) { super(null, null, false, false); this.status = status; }
    }

    static Object route(Data d, String path, Map<String, String> p, Map<String, byte[]> files) throws Exception {
        Matcher m;
        if ((m = IMG.matcher(path)).matches()) return StandInServer.png(m.group(1));
        if ((m = APK.matcher(path)).matches()) return StandInServer.apk(Integer.parseInt(m.group(1)));
        String name = path.startsWith(P) ? path.substring(P.length()) : path.equals("/v11/user/updateStatistics") ? "updateStatistics" : "";
        Account a = d.byToken(p.get("token"));
        switch (name) {
            case "login": {
                String phone = String.valueOf(p.get("phone"));
                if (!phone.matches("\\d{11}")) return st(-2);
                Account u = d.byPhone(phone);
                if (u == null || !u.password.equals(p.get("password"))) return st(-4);
                u.deviceToken = p.get("device_token");
                u.registrationId = p.get("registration_ID");
                return st(0, "token", d.newToken(u), "id", u.id, "type", u.type, "expires", 30 * 86400);
            }
            case "resetpassword": {
                Account u = d.byPhone(p.get("phone"));
                if (u == null) return st(-2);
                if (!u.vcode.equals(p.get("vcode"))) return st(-21);
                return setPassword(d, u, p.get("pass"));
            }
            case "modifypass":
                if (!me(a).password.equals(p.get("currPass"))) return st(-50);
                return setPassword(d, a, p.get("newPass"));
            case "versioninfo":
                return st(0, "version", d.version, "download", HOST + "/download/artificer-" + d.version + ".apk");
            case "getPersonnelStatus":
                return st(0, "content", map("status", "0", "isWork", me(a).working ? "1" : "0"));
            case "startwork": {
                me(a);
                String s = p.get("status");
                if (!"on".equals(s) && !"off".equals(s)) return st(-1);
                a.working = s.equals("on");
                return st(0);
            }
            case "sign":
            case "location":
                me(a).lat = number(p.get("lat"));
                a.lng = number(p.get("lng"));
                d.record(name, a, p);
                return st(0);
            case "msg":
                me(a);
                return st(0, "count", String.valueOf(d.messages.stream().filter(x -> x.owner.equals(a.id) && !x.read).count()),
                        "url", "http://api.autoservice.example/v1/personnel/messages");
            case "messages": {
                me(a);
                StringBuilder b = new StringBuilder();
                for (Data.Message x : d.messages)
                    if (x.owner.equals(a.id)) {
                        b.append("<li><b>").append(x.title).append(x.read ? "" : " (新)").append("</b> ").append(x.time)
                                .append("<p>").append(x.text).append("</p></li>");
                        x.read = true;
                    }
                return page("消息", "<ul>" + b + "</ul>");
            }
            case "orderindex": {
                me(a);
                int day = integer(p.get("num"));
                List<Object> send = new ArrayList<>(), normal = new ArrayList<>();
                for (Order o : d.orders)
                    if (o.day == day && o.owner == null && o.orderType == GRABBABLE && !o.refused.containsKey(a.id)) send.add(entity(o, a, "1"));
                    else if (o.day == day && a.id.equals(o.owner) && OPEN.contains(o.orderType)) normal.add(entity(o, a, "0"));
                for (Slot s : d.slots)
                    if (s.day == day && s.owner.equals(a.id)) normal.add(slot(s));
                return st(0, "contents", map("send_order", send, "normal_order", normal));
            }
            case "orderswitch": {
                me(a);
                int day = integer(p.get("num"));
                Slot s = d.slots.stream().filter(x -> x.owner.equals(a.id) && x.day == day && x.time.equals(p.get("workTime")))
                        .findFirst().orElseThrow(() -> new Fail(-1));
                s.on = !s.on;
                Map<String, Object> r = slot(s);
                return st(0, "descrip", r.get("descrip"), "newOrder", r.get("newOrder"));
            }
            case "confirmOrder": {
                me(a);
                Order o = d.order(p.get("orderID"));
                if (o == null) return st(-10);
                if (a.id.equals(o.owner)) return st(-15);
                if (o.owner != null) return st(-12);
                if (o.orderType != GRABBABLE) return st(-14);
                o.owner = a.id;
                o.orderType = 3;
                o.personnel_status = 0;
                return st(0);
            }
            case "cancelOrder": {
                me(a);
                Order o = d.order(p.get("orderID"));
                if (o == null) return st(-10);
                if (p.get("description") == null || p.get("description").isEmpty()) return st(-1);
                o.refused.put(a.id, p.get("description"));
                return st(0);
            }
            case "orderlist": {
                me(a);
                int page = integer(p.get("pageIndex"));
                if (page < 0) return st(-1);
                List<Object> list = done(d, a).stream().skip(10L * page).limit(10).map(o -> map("id", o.id, "payment", o.price,
                        "newTime", time(o), "car", o.car, "addr", o.addr, "serviceName", o.serviceName, "cleanType", o.cleanType,
                        "orderType", o.orderType)).collect(Collectors.toList());
                return st(0, "size", list.size(), "contents", list);
            }
            case "orderdetails": {
                Order o = mine(d, a, p.get("orderID"));
                return st(0, "id", o.id, "orderType", o.orderType, "personnel_status", o.personnel_status, "serviceID", o.serviceID,
                        "cleanType", o.cleanType, "payment", o.price, "car", o.car, "serviceName", o.serviceName, "newTime", time(o),
                        "expected_time", time(o) + "-" + o.end, "addr", o.addr, "remark", o.remark, "phone", o.phone, "lat", o.lat,
                        "lng", o.lng, "complete_info_url", HOST + P + "completeinfo", "comment", o.comment);
            }
            case "completeinfo": {
                Order o = mine(d, a, p.get("orderID"));
                return page("补全信息", "<p>订单号: " + o.id + "</p><p>" + o.car + "</p><p>" + o.serviceName + " ￥" + o.price
                        + "</p><p>" + o.addr + "</p><p>" + time(o) + "-" + o.end + "</p>");
            }
            case "setout":
                return step(mine(d, a, p.get("orderID")), 3, 6);
            case "arrive":
                return step(mine(d, a, p.get("orderID")), 6, 17);
            case "startservice": {
                Order o = mine(d, a, p.get("orderID"));
                return step(o, o.orderType == 6 && o.personnel_status == 1 ? 6 : 17, 7);
            }
            case "completeservice": {
                Order o = mine(d, a, p.get("orderID"));
                step(o, 7, 8);
                d.bills.add(bill(a, 2, o.serviceName, Double.parseDouble(o.price)));
                return st(0);
            }
            case "getQrList":
                return st(0, "contents", d.qrItems.stream().map(q -> map("index", q.index, "desc", q.desc)).collect(Collectors.toList()));
            case "qrCodeP":
            case "qrpayweixin": {
                me(a);
                int type = integer(p.get("serviceType"));
                Data.Item q = d.qrItems.stream().filter(x -> x.index == type).findFirst().orElseThrow(() -> new Fail(-1));
                String how = name.equals("qrCodeP") ? "alipay" : "weixin";
                return page(how.equals("alipay") ? "支付宝扫码支付" : "微信扫码支付", "<p>" + q.desc + "</p><p>应付金额: ￥" + q.price
                        + "</p><img src=\"" + HOST + "/img/" + how + "-" + q.index + ".png\" width=\"200\" height=\"200\">");
            }
            case "info": {
                List<Order> done = done(d, me(a));
                long rated = done.stream().filter(o -> o.comment != null).count();
                long good = done.stream().filter(o -> o.comment != null && o.comment.c1 >= 4).count();
                return st(0, "name", a.name, "image", avatar(a), "star", a.star, "money", (float) d.balance(a, 1),
                        "orderBill", (float) d.balance(a, 2), "servicePhone", d.settings.get("servicePhone"),
                        "personnelHome", HOST + P + "home", "personnelPerformance", HOST + P + "performance",
                        "orders", done.size(), "rate", rated == 0 ? 100 : (int) (100 * good / rated), "creditLines", a.creditLines,
                        "workState", a.working ? 1 : 0);
            }
            case "home":
                return page("技师之家", "<img src=\"" + avatar(me(a)) + "\" width=\"80\"><p>" + a.name + " (编号 " + a.id + ")</p><p>星级: "
                        + a.star + "</p><p>客服电话: " + d.settings.get("servicePhone") + "</p>");
            case "performance": {
                List<Order> done = done(d, me(a));
                return page("我的战绩", "<p>完成订单: " + done.size() + "</p><p>订单总额: ￥"
                        + money(done.stream().mapToDouble(o -> Double.parseDouble(o.price)).sum()) + "</p>");
            }
            case "setinginfo": {
                Map<String, Object> r = st(0);
                r.putAll(d.settings);
                return r;
            }
            case "mymoney": {
                me(a);
                int type = integer(p.get("type"));
                List<Object> list = d.bills.stream().filter(b -> b.owner.equals(a.id) && b.type == type && b.money > 0)
                        .sorted(Comparator.comparingLong((Data.Bill b) -> b.createTime).reversed())
                        .map(b -> map("name", b.name, "money", money(b.money), "createTime", b.createTime)).collect(Collectors.toList());
                return st(0, "money", money(d.balance(a, type)), "contents", list);
            }
            case "cashinfo":
                return st(0, "bankAccountName", me(a).bankAccountName, "bankAccount", a.bankAccount,
                        "maxMoney", today().equals(a.lastCashDay) ? 0 : d.balance(a, 1));
            case "withdrawcash": {
                if (today().equals(me(a).lastCashDay)) return st(-34);
                double amount = number(p.get("money"));
                if (!(amount > 0) || amount > d.balance(a, 1)) return st(-35);
                a.lastCashDay = today();
                d.bills.add(bill(a, 1, "提现", -amount));
                return st(0);
            }
            case "personnelQr":
                return st(0, "name", me(a).name, "personnelId", a.id, "jscode", a.jscode, "image", avatar(a),
                        "qrurl", HOST + "/img/qr-" + a.id + ".png");
            case "feedback":
                return required(d, name, me(a), p, "msg");
            case "sendTest":
                return required(d, name, a, p, "deviceToken");
            case "jpush":
                d.record(name, a, p);
                return st(0);
            case "updateStatistics": {
                me(a);
                byte[] file = files.get("file");
                if (file == null) return st(-1);
                Map<String, Object> r = new HashMap<>(p);
                r.put("file", file);
                r.put("size", file.length);
                d.record("upload", a, r);
                return st(0);
            }
            default:
                return null;
        }
    }

    static Map<String, Object> st(int status, Object... pairs) {
        Map<String, Object> r = map("status", status);
        r.putAll(map(pairs));
        return r;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) r.put((String) pairs[i], pairs[i + 1]);
        return r;
    }

    private static Account me(Account a) {
        if (a == null) throw new Fail(-5);
        return a;
    }

    /** An order held by this technician, else -10. */
    private static Order mine(Data d, Account a, String id) {
        Order o = d.order(id);
        if (o == null || !me(a).id.equals(o.owner)) throw new Fail(-10);
        return o;
    }

    private static Object step(Order o, int from, int to) {
        if (o.orderType != from) throw new Fail(-14);
        o.orderType = to;
        o.personnel_status = to == 17 ? 1 : to == 6 ? 0 : o.personnel_status;
        return st(0);
    }

    private static Object setPassword(Data d, Account a, String md5) {
        if (md5 == null || md5.isEmpty()) return st(-1);
        if (a.password.equals(md5)) return st(-33);
        a.password = md5;
        d.tokens.values().removeIf(a.id::equals);
        return st(0);
    }

    private static Object required(Data d, String kind, Account a, Map<String, String> p, String key) {
        if (p.get(key) == null || p.get(key).isEmpty()) return st(-1);
        d.record(kind, a, p);
        return st(0);
    }

    /** Done orders (8..15) of this technician, newest first. */
    private static List<Order> done(Data d, Account a) {
        return d.orders.stream().filter(o -> a.id.equals(o.owner) && o.orderType >= 8 && o.orderType <= 15)
                .sorted(Comparator.comparing(Routes::time).reversed()).collect(Collectors.toList());
    }

    /** A row of orderindex: style "1" broadcast, "0" accepted (newOrder "0"). */
    private static Map<String, Object> entity(Order o, Account a, String style) {
        String distance = "";
        if (!Double.isNaN(a.lat)) {
            double la = Math.toRadians(a.lat), lb = Math.toRadians(o.lat), dl = Math.toRadians(o.lng - a.lng);
            double km = 6371 * Math.acos(Math.min(1, Math.sin(la) * Math.sin(lb) + Math.cos(la) * Math.cos(lb) * Math.cos(dl)));
            distance = String.format(Locale.ROOT, "%.1fkm", km);
        }
        return map("id", o.id, "style", style, "newOrder", style.equals("0") ? "0" : "", "isShow", "0", "descrip", "",
                "desc", o.desc, "distance", distance, "phoneNum", o.phone, "serviceName", o.serviceName, "arriveTime", time(o),
                "car", o.car, "price", o.price, "clearType", String.valueOf(o.cleanType), "startTime", o.start, "endTime", o.end,
                "addr", o.addr, "day", LocalDate.now().plusDays(o.day).format(DateTimeFormatter.ofPattern("MM/dd")), "remark", o.remark);
    }

    /** A time slot row of orderindex: newOrder "1" on, "2" off. */
    private static Map<String, Object> slot(Slot s) {
        String[] t = s.time.split("-");
        return map("id", "", "style", "0", "newOrder", s.on ? "1" : "2", "isShow", "1", "descrip", s.on ? "接单中" : "休息中",
                "startTime", t[0], "endTime", t[1], "day", String.valueOf(s.day));
    }

    private static Data.Bill bill(Account a, int type, String name, double money) {
        Data.Bill b = new Data.Bill();
        b.owner = a.id;
        b.type = type;
        b.name = name;
        b.money = money;
        b.createTime = System.currentTimeMillis() / 1000;
        return b;
    }

    /** "yyyy-MM-dd HH:mm" of the order's day and start. */
    private static String time(Order o) {
        return LocalDate.now().plusDays(o.day) + " " + o.start;
    }

    private static String avatar(Account a) {
        return HOST + "/img/avatar-" + a.id + ".png";
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String money(double x) {
        return String.format(Locale.ROOT, "%.2f", x);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** An int parameter; -1 when it is not a number. */
    private static int integer(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail(-1);
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
    }
}
