-- Data of learnitalian: makes src/main/assets/learn.db.
-- Remake (from the module directory):
--   cd src/main/assets && rm -f learn.db && sqlite3 learn.db < ../sql/learn.sql
-- SELECT * reads the columns by position: keep their order.
-- user_version must equal DataBaseHandler.DATABASE_VERSION.

BEGIN TRANSACTION;
CREATE TABLE category(id_cat INTEGER PRIMARY KEY, name_one TEXT, cen TEXT, cfr TEXT, cde TEXT, ces TEXT, cit TEXT, ctur TEXT, crus TEXT, img TEXT);
CREATE TABLE item(_id INTEGER PRIMARY KEY, id_cat INTEGER, name TEXT, en TEXT, fr TEXT, es TEXT, de TEXT, it TEXT, tur TEXT, rus TEXT, fav TEXT);
CREATE TABLE Grammar(_id INTEGER PRIMARY KEY, tag TEXT, message TEXT, url TEXT, id_cat INTEGER);
CREATE TABLE flashcard(_id INTEGER PRIMARY KEY, word TEXT, meaning TEXT);

INSERT INTO category VALUES(1, 'تحيات', 'Greetings', 'Salutations', 'Begrüßungen', 'Saludos', 'Saluti', 'Selamlaşma', 'Приветствия', 'images/cat1.png');
INSERT INTO category VALUES(2, 'أرقام', 'Numbers', 'Nombres', 'Zahlen', 'Números', 'Numeri', 'Sayılar', 'Числа', 'images/cat2.png');
INSERT INTO category VALUES(3, 'ألوان', 'Colors', 'Couleurs', 'Farben', 'Colores', 'Colori', 'Renkler', 'Цвета', 'images/cat3.png');

INSERT INTO item VALUES(1, 1, 'مرحبا', 'Hello', 'Bonjour', 'Hola', 'Hallo', 'Ciao', 'Merhaba', 'Привет', '0');
INSERT INTO item VALUES(2, 1, 'مع السلامة', 'Goodbye', 'Au revoir', 'Adiós', 'Auf Wiedersehen', 'Arrivederci', 'Hoşça kal', 'До свидания', '0');
INSERT INTO item VALUES(3, 1, 'شكرا', 'Thank you', 'Merci', 'Gracias', 'Danke', 'Grazie', 'Teşekkürler', 'Спасибо', '0');
INSERT INTO item VALUES(4, 1, 'من فضلك', 'Please', 'S''il vous plaît', 'Por favor', 'Bitte', 'Per favore', 'Lütfen', 'Пожалуйста', '0');
INSERT INTO item VALUES(5, 2, 'واحد', 'One', 'Un', 'Uno', 'Eins', 'Uno', 'Bir', 'Один', '0');
INSERT INTO item VALUES(6, 2, 'اثنان', 'Two', 'Deux', 'Dos', 'Zwei', 'Due', 'İki', 'Два', '0');
INSERT INTO item VALUES(7, 2, 'ثلاثة', 'Three', 'Trois', 'Tres', 'Drei', 'Tre', 'Üç', 'Три', '0');
INSERT INTO item VALUES(8, 2, 'أربعة', 'Four', 'Quatre', 'Cuatro', 'Vier', 'Quattro', 'Dört', 'Четыре', '0');
INSERT INTO item VALUES(9, 3, 'أحمر', 'Red', 'Rouge', 'Rojo', 'Rot', 'Rosso', 'Kırmızı', 'Красный', '0');
INSERT INTO item VALUES(10, 3, 'أخضر', 'Green', 'Vert', 'Verde', 'Grün', 'Verde', 'Yeşil', 'Зелёный', '0');
INSERT INTO item VALUES(11, 3, 'أزرق', 'Blue', 'Bleu', 'Azul', 'Blau', 'Blu', 'Mavi', 'Синий', '0');
INSERT INTO item VALUES(12, 3, 'أبيض', 'White', 'Blanc', 'Blanco', 'Weiß', 'Bianco', 'Beyaz', 'Белый', '0');

INSERT INTO Grammar VALUES(1, 'presente', 'Present tense (Presente)', 'file:///android_asset/grammar/presente.html', 1);
INSERT INTO Grammar VALUES(2, 'passato prossimo', 'Past tense (Passato prossimo)', 'file:///android_asset/grammar/passato_prossimo.html', 1);
INSERT INTO Grammar VALUES(3, 'essere', 'The verb essere (to be)', 'file:///android_asset/grammar/essere.html', 2);
INSERT INTO Grammar VALUES(4, 'avere', 'The verb avere (to have)', 'file:///android_asset/grammar/avere.html', 2);
INSERT INTO Grammar VALUES(5, 'articoli', 'Definite articles (il, lo, la)', 'file:///android_asset/grammar/articoli.html', 3);
INSERT INTO Grammar VALUES(6, 'plurale', 'Plural of nouns', 'file:///android_asset/grammar/plurale.html', 3);
INSERT INTO Grammar VALUES(7, 'pronomi soggetto', 'Subject pronouns', 'file:///android_asset/grammar/pronomi_soggetto.html', 4);
INSERT INTO Grammar VALUES(8, 'possessivi', 'Possessive pronouns', 'file:///android_asset/grammar/possessivi.html', 4);
INSERT INTO Grammar VALUES(9, 'accordo', 'Adjective agreement', 'file:///android_asset/grammar/accordo_aggettivi.html', 5);
INSERT INTO Grammar VALUES(10, 'comparativo', 'Comparatives (più, meno)', 'file:///android_asset/grammar/comparativo.html', 5);
INSERT INTO Grammar VALUES(11, '-mente', 'Adverbs ending in -mente', 'file:///android_asset/grammar/avverbi_mente.html', 6);
INSERT INTO Grammar VALUES(12, 'frequenza', 'Adverbs of frequency', 'file:///android_asset/grammar/avverbi_frequenza.html', 6);
INSERT INTO Grammar VALUES(13, 'di, a, da', 'Simple prepositions', 'file:///android_asset/grammar/preposizioni_semplici.html', 7);
INSERT INTO Grammar VALUES(14, 'articolate', 'Articulated prepositions', 'file:///android_asset/grammar/preposizioni_articolate.html', 7);
INSERT INTO Grammar VALUES(15, 'negazione', 'Negative sentences', 'file:///android_asset/grammar/negazione.html', 8);
INSERT INTO Grammar VALUES(16, 'domande', 'Questions', 'file:///android_asset/grammar/domande.html', 8);

INSERT INTO flashcard VALUES(1, 'Casa', 'House');
INSERT INTO flashcard VALUES(2, 'Acqua', 'Water');
INSERT INTO flashcard VALUES(3, 'Libro', 'Book');
INSERT INTO flashcard VALUES(4, 'Gatto', 'Cat');
INSERT INTO flashcard VALUES(5, 'Cane', 'Dog');
INSERT INTO flashcard VALUES(6, 'Sole', 'Sun');
INSERT INTO flashcard VALUES(7, 'Amico', 'Friend');
INSERT INTO flashcard VALUES(8, 'Pane', 'Bread');
COMMIT;

PRAGMA user_version = 5;
