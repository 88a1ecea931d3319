-- The word page template: html4Android(obj) turns the page's input JSON (obj:getJson(): _json the
-- server's entry, _other, _userConfig, _meta) into the HTML of http://localhost/word_detail.php.
-- The page file is _other.html (html/index.html, or a review card review/*.html); its {{name}} marks
-- are filled, {{_json}} with the entry as JSON.

local function decode(text)
    local pos = 1
    local value
    local function skip()
        pos = string.find(text, "[^%s]", pos) or (#text + 1)
    end
    local function str()
        local out = {}
        pos = pos + 1
        while true do
            local c = string.sub(text, pos, pos)
            if c == "" or c == '"' then
                pos = pos + 1
                return table.concat(out)
            elseif c == "\\" then
                local e = string.sub(text, pos + 1, pos + 1)
                if e == "u" then
                    local code = tonumber(string.sub(text, pos + 2, pos + 5), 16)
                    pos = pos + 6
                    if code >= 0xD800 and code < 0xDC00 and string.sub(text, pos, pos + 1) == "\\u" then
                        local low = tonumber(string.sub(text, pos + 2, pos + 5), 16)
                        code = 0x10000 + (code - 0xD800) * 0x400 + (low - 0xDC00)
                        pos = pos + 6
                    end
                    if code < 0x80 then
                        out[#out + 1] = string.char(code)
                    elseif code < 0x800 then
                        out[#out + 1] = string.char(0xC0 + math.floor(code / 0x40), 0x80 + code % 0x40)
                    elseif code < 0x10000 then
                        out[#out + 1] = string.char(0xE0 + math.floor(code / 0x1000), 0x80 + math.floor(code / 0x40) % 0x40, 0x80 + code % 0x40)
                    else
                        out[#out + 1] = string.char(0xF0 + math.floor(code / 0x40000), 0x80 + math.floor(code / 0x1000) % 0x40, 0x80 + math.floor(code / 0x40) % 0x40, 0x80 + code % 0x40)
                    end
                else
                    local map = { b = "\b", f = "\f", n = "\n", r = "\r", t = "\t" }
                    out[#out + 1] = map[e] or e
                    pos = pos + 2
                end
            else
                out[#out + 1] = c
                pos = pos + 1
            end
        end
    end
    function value()
        skip()
        local c = string.sub(text, pos, pos)
        if c == "{" then
            local t = {}
            pos = pos + 1
            skip()
            if string.sub(text, pos, pos) == "}" then pos = pos + 1 return t end
            while true do
                skip()
                local k = str()
                skip()
                pos = pos + 1
                t[k] = value()
                skip()
                c = string.sub(text, pos, pos)
                pos = pos + 1
                if c ~= "," then return t end
            end
        elseif c == "[" then
            local t = {}
            pos = pos + 1
            skip()
            if string.sub(text, pos, pos) == "]" then pos = pos + 1 return t end
            while true do
                t[#t + 1] = value()
                skip()
                c = string.sub(text, pos, pos)
                pos = pos + 1
                if c ~= "," then return t end
            end
        elseif c == '"' then
            return str()
        else
            local word = string.match(text, "^[%w%.%+%-]+", pos) or ""
            pos = pos + #word
            if word == "true" then return true end
            if word == "false" then return false end
            if word == "null" then return nil end
            return tonumber(word)
        end
    end
    return value()
end

local function esc(s)
    s = tostring(s or "")
    s = string.gsub(s, "&", "&amp;")
    s = string.gsub(s, "<", "&lt;")
    s = string.gsub(s, ">", "&gt;")
    s = string.gsub(s, '"', "&quot;")
    return s
end

local function encode(v)
    if type(v) == "table" then
        local out = {}
        if #v > 0 or next(v) == nil then
            for _, item in ipairs(v) do
                out[#out + 1] = encode(item)
            end
            return "[" .. table.concat(out, ",") .. "]"
        end
        for k, item in pairs(v) do
            out[#out + 1] = encode(tostring(k)) .. ":" .. encode(item)
        end
        return "{" .. table.concat(out, ",") .. "}"
    elseif type(v) == "string" then
        return '"' .. string.gsub(v, '[%c"\\<]', function(c) return string.format("\\u%04x", string.byte(c)) end) .. '"'
    elseif type(v) == "number" or type(v) == "boolean" then
        return tostring(v)
    end
    return "null"
end

local function entryHtml(entry)
    local out = {}
    out[#out + 1] = '<div class="word" data-uwid="' .. esc(entry.uwid) .. '"><h1>' .. esc(entry.word) .. '</h1>'
    for _, p in ipairs(entry.pron or {}) do
        out[#out + 1] = '<p class="pron"><span class="symbol">' .. esc(p.symbol) .. '</span>'
            .. '<a class="speaker" data-uwid="' .. esc(entry.uwid) .. '" data-name="' .. esc(p.name)
            .. '" data-lang="' .. esc(p.lang) .. '" onclick="playSound(this)">&#128266;</a></p>'
    end
    for _, m in ipairs(entry.means or {}) do
        out[#out + 1] = '<div class="mean"><span class="pos">' .. esc(m.pos) .. '</span> <span class="def text">' .. esc(m.def) .. '</span>'
        for _, ex in ipairs(m.exam or {}) do
            out[#out + 1] = '<p class="exam text">' .. esc(ex) .. '</p>'
        end
        out[#out + 1] = '</div>'
    end
    for _, name in ipairs(entry.images or {}) do
        out[#out + 1] = '<img class="pic" data-name="' .. esc(name) .. '" onclick="viewBigImg(this)">'
    end
    if entry.fanyi then
        out[#out + 1] = '<p class="fanyi">' .. esc(entry.fanyi) .. '</p>'
    end
    out[#out + 1] = '</div>'
    return table.concat(out, "\n")
end

function html4Android(obj)
    local input = decode(obj:getJson()) or {}
    local other = input._other or {}
    local config = input._userConfig or {}
    local entry = input._json or {}
    nativeLoadFile(other.html or "html/index.html")
    local page = _html_data or "{{content}}"
    local fill = {
        resource = esc(other.resource),
        style = esc(config.style_type or "0"),
        fontSize = esc(config.fontSize or other.textSize or "18"),
        auth = esc(other.auth or 1),
        content = entryHtml(entry),
        _json = input._json and encode(input._json) or "null",
    }
    page = string.gsub(page, "{{([%w_]+)}}", function(key) return fill[key] or "" end)
    return page
end
