// The review cards' drawing: each card page sets `entry` (its word's entry JSON) before loading this.
function show(id, text) {
    var node = document.getElementById(id);
    if (node) { node.textContent = text || ""; }
}
function symbols(data) {
    var out = [];
    (data.pron || []).forEach(function (p) { if (p.symbol) { out.push(p.symbol); } });
    return out.join(" ");
}
if (entry) {
    show("word", entry.word);
    show("pinyin", symbols(entry));
    show("pos", entry.pos);
    show("def", entry.def);
}
function openDetail() {
    if (entry && window.telleto) {
        window.telleto.reviewJumpToDetail(JSON.stringify({uwid: String(entry.uwid)}));
    }
}
