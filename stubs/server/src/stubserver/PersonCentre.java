package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The grower's person centre, his info and base info (his profile in "growers", which the mine
 * centre shows too), and his push messages ("growerMessages"), both keyed by the account's phone;
 * and the QR code of an
 * account ("EF" and its phone), drawn as a PNG picture.
 */
class PersonCentre {

    private static final String[] BASE_FIELDS = {"age", "iDCardNo", "address", "emergencyContact", "contactPhone"};

    static void register(StubServer server) {
        server.on("/supply/ef/getSupplierInfo.do", r -> {
            JsonObject info = info(server, r);
            if (info == null) return fail("用户信息不存在");
            JsonObject supplier = new JsonObject();
            supplier.add("name", info.get("name"));
            supplier.add("phone", r.account.get("phone"));
            supplier.addProperty("toCount", GrowerCentre.level(server, r));
            supplier.add("deliveryMethod", info.get("deliveryMethod"));
            supplier.add("telephone", info.get("phone"));
            JsonObject data = new JsonObject();
            data.add("supplier", supplier);
            boolean allRead = true;
            for (JsonElement message : messages(server, r)) {
                allRead &= message.getAsJsonObject().get("read").getAsBoolean();
            }
            data.addProperty("myMessage", allRead);
            return ok(data);
        });
        server.on("/supply/ef/ct/fa/getFarmer.do", r -> {
            JsonObject info = info(server, r);
            if (info == null) return fail("用户信息不存在");
            JsonObject data = new JsonObject();
            for (String field : new String[]{"name", "brandName", "phone", "prompt"}) {
                data.add(field, info.get(field));
            }
            data.addProperty("plantInforation", !info.has("platingStateType") || info.get("platingStateType").getAsInt() == 0);
            boolean complete = true;
            for (String field : BASE_FIELDS) {
                complete &= info.has(field) && !info.get(field).getAsString().isEmpty();
            }
            data.addProperty("essentialInformation", complete);
            return ok(data);
        });
        server.on("/supply/ef/ct/fa/editFarmer.do", r -> {
            JsonObject info = info(server, r);
            if (info == null) return fail("用户信息不存在");
            // Each screen sends the one field it edits.
            for (String field : new String[]{"name", "brandName", "phone"}) {
                if (!r.get(field).isEmpty()) info.addProperty(field, r.get(field));
            }
            return ok(null);
        });
        server.on("/supply/ef/ct/fa/getMoreBaseInfo.do", r -> {
            JsonObject info = info(server, r);
            if (info == null) return fail("用户信息不存在");
            JsonObject base = new JsonObject();
            for (String field : BASE_FIELDS) base.add(field, info.get(field));
            return ok(base);
        });
        server.on("/supply/ef/ct/fa/editMoreBaseInfo.do", r -> {
            JsonObject info = info(server, r);
            if (info == null) return fail("用户信息不存在");
            for (String field : BASE_FIELDS) {
                if (r.get(field).isEmpty()) return fail("请完善全部信息！");
            }
            for (String field : BASE_FIELDS) {
                if (field.equals("age")) info.addProperty(field, r.getInt(field, 0));
                else info.addProperty(field, r.get(field));
            }
            return ok(null);
        });
        server.on("/supply/ef/jpMsg.do", r -> {
            JsonArray messages = messages(server, r);
            int size = Math.max(1, r.getInt("pageSize", 20));
            int page = Math.max(1, r.getInt("pageNumber", 1));
            JsonArray item = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(messages.size(), page * size); i++) {
                item.add(messages.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageCount", (messages.size() + size - 1) / size);
            data.add("item", item);
            return ok(data);
        });
        server.open("/supply/ef/getRegQR.do", r -> {
            String param = r.get("param");
            if (!param.startsWith("EF") || Accounts.find(server, param.substring(2)) == null) return fail("用户不存在");
            return StubServer.picture(qrCode(param));
        });
        // Both message detail screens ask here by the message's id; a message asked for is read.
        server.on("/supply/ef", r -> {
            for (JsonElement message : messages(server, r)) {
                if (message.getAsJsonObject().get("id").getAsString().equals(r.get("id"))) {
                    message.getAsJsonObject().addProperty("read", true);
                    return ok(message);
                }
            }
            return fail("消息不存在");
        });
    }

    private static byte[] qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject info(StubServer server, StubServer.Request r) {
        JsonElement info = byPhone(server, "growers", r);
        return info == null ? null : info.getAsJsonObject();
    }

    private static JsonArray messages(StubServer server, StubServer.Request r) {
        JsonElement messages = byPhone(server, "growerMessages", r);
        return messages == null ? new JsonArray() : messages.getAsJsonArray();
    }

    private static JsonElement byPhone(StubServer server, String key, StubServer.Request r) {
        if (!server.state.has(key)) return null;
        return server.state.getAsJsonObject(key).get(r.account.get("phone").getAsString());
    }
}
